/*
 * Read-only sign-in answer; keepUser copies its fields into CurrentUser, but only when the token
 * is non-empty. Omitted strings stay null and userType 0.
 */
package com.zenreren.cpbase.authentication.entity;

/**
 * The sign-in answer: the token and the signed-in user.
 */
public class LoginTokenResponse {
    /**
     * Null or empty makes keepUser reject the whole answer.
     */
    private String token;
    private String userId, userName, schoolId, schoolName, globalGrade, gradeId, gradeName, groupId,
            groupName, photoPath, provinceId, cityId, studyLevel;
    /**
     * Becomes CurrentUser.UserType, where 1 is teacher and 2 student; an omitted value arrives as
     * 0.
     */
    private int userType;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getGlobalGrade() {
        return globalGrade;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getStudyLevel() {
        return studyLevel;
    }

    public int getUserType() {
        return userType;
    }
}
