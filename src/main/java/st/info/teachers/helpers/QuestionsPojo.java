/*
 * Holds one question record: its text, teacher details, post type, subject, status, answer, image
 * link, a Firebase Timestamp and two counters, exposed through getters and a few setters.
 */
package st.info.teachers.helpers;

import com.google.firebase.Timestamp;

public class QuestionsPojo {

    /**
     * Only some fields have setters, so the rest are set only by the four-argument constructor or
     * by direct field access within the package.
     */
    String question,tname,tPicUrl,tuid,postType,subject,no,yes,qStatus,answer;
    Timestamp datetime;
    String imgurl;
    int qcount,subCode;

    public int getSubCode() {
        return subCode;
    }

    public void setSubCode(int subCode) {
        this.subCode = subCode;
    }

    public String getQuestion() {
        return question;
    }

    public String getYes() {
        return yes;
    }

    public String getNo() {
        return no;
    }

    public String getTname() {
        return tname;
    }

    public Timestamp getDatetime() {
        return datetime;
    }

    public int getQcount() {
        return qcount;
    }

    public void setQcount(int qcount) {
        this.qcount = qcount;
    }

    public String gettPicUrl() {
        return tPicUrl;
    }

    public void settPicUrl(String tPicUrl) {
        this.tPicUrl = tPicUrl;
    }

    public String getTuid() {
        return tuid;
    }

    public String getPostType() {
        return postType;
    }

    public String getSubject() {
        return subject;
    }

    public String getqStatus() {
        return qStatus;
    }

    public void setqStatus(String qStatus) {
        this.qStatus = qStatus;
    }

    /**
     * Fills only question, tname, datetime and tPicUrl. Every other String field stays null, and
     * qcount and subCode stay 0.
     */
    public QuestionsPojo(String question, String tname, Timestamp datetime, String tPicUrl) {
          this.question=question;
          this.tname=tname;
          this.datetime=datetime;
          this.tPicUrl=tPicUrl;

    }

    /**
     * Firestore's object mapping needs a public no-argument constructor to build instances; every
     * field starts as null or 0.
     */
    public QuestionsPojo(){}

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
