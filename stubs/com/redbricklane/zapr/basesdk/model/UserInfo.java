/* Stand-in for the Zapr SDK's targeting info: year of birth and gender. */
package com.redbricklane.zapr.basesdk.model;

public class UserInfo {
    private int yob;
    private String gender;

    public void setYob(int yob) {
        this.yob = yob;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        return "yob=" + yob + " gender=" + gender;
    }
}
