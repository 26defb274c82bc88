/*
 * Plain holder for six text fields describing one kid: name, gender, date of birth, profile photo,
 * parent relation and standard. Each field starts as an empty string and is read and written
 * through a matching getter and setter.
 */
package com.zenletra.theparentingcompany.kidsProfile;

public class KidData {

    /**
     * Empty-string defaults mean a KidData built with the no-arg constructor returns "" rather
     * than null from every getter. The full constructor and the setters store whatever they are
     * given, including null.
     */
    private String kidName="";
    private String kidGender="";
    private String KidDOB="";
    private String kidProfilePhoto="";
    private String kidParentRelation="";
    private String kidStandard = "";

    public KidData() {
    }

    /**
     * All six parameters are Strings, so passing them in the wrong order still compiles. The order
     * is name, gender, DOB, photo, relation, standard.
     */
    public KidData(String kidName, String kidGender, String kidDOB, String kidProfilePhoto, String kidParentRelation,String kidStandard) {
        this.kidName = kidName;
        this.kidGender = kidGender;
        this.KidDOB = kidDOB;
        this.kidProfilePhoto = kidProfilePhoto;
        this.kidParentRelation = kidParentRelation;
        this.kidStandard = kidStandard;
    }

    public String getKidName() {
        return kidName;
    }

    public void setKidName(String kidName) {
        this.kidName = kidName;
    }

    public String getKidGender() {
        return kidGender;
    }

    public void setKidGender(String kidGender) {
        this.kidGender = kidGender;
    }

    public String getKidDOB() {
        return KidDOB;
    }

    /**
     * No "this." is needed: Java names are case-sensitive, so the parameter kidDOB does not shadow
     * the field KidDOB.
     */
    public void setKidDOB(String kidDOB) {
        KidDOB = kidDOB;
    }

    public String getKidProfilePhoto() {
        return kidProfilePhoto;
    }

    public void setKidProfilePhoto(String kidProfilePhoto) {
        this.kidProfilePhoto = kidProfilePhoto;
    }

    public String getKidParentRelation() {
        return kidParentRelation;
    }

    public void setKidParentRelation(String kidParentRelation) {
        this.kidParentRelation = kidParentRelation;
    }

    public String getKidStandard() {
        return kidStandard;
    }

    public void setKidStandard(String kidStandard) {
        this.kidStandard = kidStandard;
    }
}
