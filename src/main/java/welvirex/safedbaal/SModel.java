package welvirex.safedbaal;

/**
 * Plain holder for one entry of a category: its title, HTML description and picture id.
 */
public class SModel {
    private String tilte;
    private String desc;
    private String image;

    public String getTilte() {
        return tilte;
    }

    public void setTilte(String tilte) {
        this.tilte = tilte;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
