package st.info.teachers.helpers;

import com.google.firebase.Timestamp;

/**
 * One blog post as stored in the blog collection. Filled by the Firestore mapper through the
 * empty constructor; fields have getters only.
 */
public class PhotoPojo {

    String imgurl,subUrl,subName;
    Timestamp timestamp;

    public PhotoPojo(){}

    public String getImgurl() {
        return imgurl;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public String getSubName() {
        return subName;
    }

    public Timestamp getTimestamp() {
        return timestamp;
    }
}
