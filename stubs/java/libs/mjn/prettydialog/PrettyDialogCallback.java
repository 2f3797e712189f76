// Stand-in for the PrettyDialog library's callback (libs.mjn.prettydialog is not served here).
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
