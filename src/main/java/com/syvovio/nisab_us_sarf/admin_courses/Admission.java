/*
 * Holds one registration entry as stored in Firebase Realtime Database: twenty String properties,
 * each exposed by a read-only getter. Firebase creates instances through the public no-argument
 * constructor and maps each stored key to the property of the same name, such as studentName or
 * tvUnread. Admin_Registration_Done reads the values through the getters when it binds a list row.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

public class Admission {
    private String registerID;
    private String studentName;
    private String fatherName;
    private String dob;
    private String age;
    private String gender;
    private String education;
    private String religious;
    private String cityName;
    private String countryName;
    private String language;
    private String courseName;
    private String classTime;
    private String contactNo;
    private String submitDate;
    private String suggestMessage;
    private String officeUse;
    private String pendingDate;
    private String updateMessage;
    /**
     * Status value: "Accepted" and "WhatsApp number error" each change how a row is drawn, and any
     * other value hides the row's status label.
     */
    private String tvUnread;

    /**
     * Firebase deserialization needs this constructor to create the object before filling its
     * properties; without it, converting each child fails.
     */
    public Admission() {
    }

    /**
     * Takes all twenty values by position. All are Strings, and cityName comes before countryName
     * here, the reverse of the order setDetails uses, so callers must follow this exact order.
     */
    public Admission(String registerID, String studentName, String fatherName, String dob, String age, String gender, String education, String religious, String cityName, String countryName, String language, String courseName, String classTime, String contactNo, String submitDate, String suggestMessage, String officeUse,String pendingDate,String updateMessage,  String tvUnread) {
        this.registerID = registerID;
        this.studentName = studentName;
        this.fatherName = fatherName;
        this.dob = dob;
        this.age = age;
        this.gender = gender;
        this.education = education;
        this.religious = religious;
        this.cityName = cityName;
        this.countryName = countryName;
        this.language = language;
        this.courseName = courseName;
        this.classTime = classTime;
        this.contactNo = contactNo;
        this.submitDate = submitDate;
        this.suggestMessage = suggestMessage;
        this.officeUse = officeUse;
        this.pendingDate = pendingDate;
        this.updateMessage = updateMessage;
        this.tvUnread = tvUnread;
    }

    public String getRegisterID() {
        return registerID;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getDob() {
        return dob;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getEducation() {
        return education;
    }

    public String getReligious() {
        return religious;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getLanguage() {
        return language;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getSuggestMessage() {
        return suggestMessage;
    }

    public String getOfficeUse() {
        return officeUse;
    }

    public String getPendingDate() {
        return pendingDate;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getTvUnread() {
        return tvUnread;
    }
}
