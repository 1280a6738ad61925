/*
 * Holds the six text fields of one card profile as a mutable bean, with one getter and one setter
 * per field and no checks, so any field may be null. The /api/hcprofile endpoint answers it as
 * JSON whose keys equal the field names, which CardEndpointsTest compares field by field against
 * the card file.
 */
package commons;

/**
 * Profile read from the health-insurance card.
 */
public class HCCardProfile {
    private String cardid;
    private String pname;
    private String pid;
    private String dob;
    private String sex;
    private String issue;

    public String getCardid() {
        return cardid;
    }

    public void setCardid(final String cardid) {
        this.cardid = cardid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(final String pname) {
        this.pname = pname;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(final String pid) {
        this.pid = pid;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(final String dob) {
        this.dob = dob;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(final String sex) {
        this.sex = sex;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(final String issue) {
        this.issue = issue;
    }

    @Override
    public String toString() {
        // String concatenation prints an unset field as the text null.
        return "HCCardProfile{cardid=" + cardid + ", pname=" + pname + ", pid=" + pid + ", dob=" + dob
               + ", sex=" + sex + ", issue=" + issue + "}";
    }
}
