/*
 * Carries a reply as a MESSAGETYPE tag plus an untyped payload. Both fields stay null until they
 * are set, except for the tag passed to the one-argument constructor.
 */
package commons;

public class ReturnMessage {
    private MESSAGETYPE messagetype;
    private Object      obj;

    public ReturnMessage() {
    }

    public ReturnMessage(final MESSAGETYPE messagetype) {
        this.messagetype = messagetype;
    }

    public MESSAGETYPE getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(final MESSAGETYPE messagetype) {
        this.messagetype = messagetype;
    }


    public Object getObj() {
        return obj;
    }

    public void setObj(final Object obj) {
        this.obj = obj;
    }
}
