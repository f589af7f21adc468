/*
 * Plain subject record with an id and a name, readable but not settable.
 */
package st.info.teachers.helpers;

public class SubjectPojo {
        int sub_id;
        String sub_name;

    public int getSub_id() {
        return sub_id;
    }

    public String getSub_name() {
        return sub_name;
    }
}
