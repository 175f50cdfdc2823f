/*
 * Holds one fixture row: home and away names, their drawable ids and a date text, all set in the
 * constructor and only read back through getters.
 */
package it.pelvalin.probabiliformazioni;

public class Formazioni {

    private String home, away,dataMatch;
    private int imgHome,imgAway;
    /**
     * Each image id sits beside its own team name, at either end of the arguments.
     */
    public Formazioni(int imgHome, String home, String away, int imgAway, String dataMatch) {
        this.imgHome = imgHome;
        this.home = home;
        this.away = away;
        this.imgAway = imgAway;
        this.dataMatch = dataMatch;

    }

    public String getHome() {
        return home;
    }
    public String getAway() {
        return away;
    }

    public int getImgHome() {
        return imgHome;
    }
    public int getImgAway() {
        return imgAway;
    }
    public String getDataMatch() {
        return dataMatch;
    }

}
