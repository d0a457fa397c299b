/*
 * Plain mutable holder for four string fields (title, status and two locations) with getters and
 * setters; it does no validation, and each field stays null until its setter is called.
 */
package welvirex.safedbaal;

public class MainModel {
    private String title;
    private String iLoc;
    private String dLoc;
    private String status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getdLoc() {
        return dLoc;
    }

    public void setdLoc(String dLoc) {
        this.dLoc = dLoc;
    }

    public String getiLoc() {
        return iLoc;
    }

    public void setiLoc(String iLoc) {
        this.iLoc = iLoc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
