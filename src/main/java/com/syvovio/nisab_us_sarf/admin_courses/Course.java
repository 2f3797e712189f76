/*
 * Holds one course, pairing each descriptive text in an English and an Urdu form, with a
 * no-argument constructor of the kind Firebase deserialization needs.
 */
package com.syvovio.nisab_us_sarf.admin_courses;

public class Course {
    private String courseId;
    private String courseNameEng;
    private String courseNameUrdu;
    private String courseDurationEng;
    private String courseDurationUrdu;
    private String classTimeEng;
    private String classTimeUrdu;
    /**
     * Student counts are kept as Strings rather than numbers, so any arithmetic on them needs
     * parsing first, and sorting them as text puts "10" before "9".
     */
    private String newStudent;
    private String joinedStudent;

    public Course() {
    }

    /**
     * Takes nine Strings by position, with each English value just before its Urdu pair; a swapped
     * pair still compiles but stores the text under the wrong language.
     */
    public Course(String courseId, String courseNameEng, String courseNameUrdu, String courseDurationEng, String courseDurationUrdu, String classTimeEng, String classTimeUrdu, String newStudent, String joinedStudent) {
        this.courseId = courseId;
        this.courseNameEng = courseNameEng;
        this.courseNameUrdu = courseNameUrdu;
        this.courseDurationEng = courseDurationEng;
        this.courseDurationUrdu = courseDurationUrdu;
        this.classTimeEng = classTimeEng;
        this.classTimeUrdu = classTimeUrdu;
        this.newStudent = newStudent;
        this.joinedStudent = joinedStudent;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseNameEng() {
        return courseNameEng;
    }

    public String getCourseNameUrdu() {
        return courseNameUrdu;
    }

    public String getCourseDurationEng() {
        return courseDurationEng;
    }

    public String getCourseDurationUrdu() {
        return courseDurationUrdu;
    }

    public String getClassTimeEng() {
        return classTimeEng;
    }

    public String getClassTimeUrdu() {
        return classTimeUrdu;
    }

    public String getNewStudent() {
        return newStudent;
    }

    public String getJoinedStudent() {
        return joinedStudent;
    }
}
