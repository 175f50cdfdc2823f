/*
 * Holds one played match for the results list: the team names, drawable resource ids for the two
 * crests, both scores, the date text and both scorer lists. It has no setters. StoricoAdapter
 * reads it through the getters.
 */
package it.pelvalin.probabiliformazioni;

public class Storico {

    private String homeTeam,AwayTeam,resultHome,resultAway,marcatoriHome,marcatoriAway,data;
    private int photoHome,photoAway;

    /**
     * Photos come before results, and the date comes before the scorers. StoricoFragment passes
     * its arguments in this order.
     */
    public Storico(String homeTeam, String awayTeam, int photoHome, int photoAway, String resultHome, String resultAway, String data, String marcatoriHome, String marcatoriAway) {
        this.homeTeam = homeTeam;
        AwayTeam = awayTeam;
        this.photoHome = photoHome;
        this.photoAway = photoAway;
        this.resultHome = resultHome;
        this.resultAway = resultAway;
        this.marcatoriHome=marcatoriHome;
        this.marcatoriAway=marcatoriAway;
        this.data=data;

    }


    public String getHomeTeam() {
        return homeTeam;
    }

    public String getAwayTeam() {
        return AwayTeam;
    }

    public int getPhotoHome() {
        return photoHome;
    }

    public int getPhotoAway() {
        return photoAway;
    }

    public String getResultHome() {
        return resultHome;
    }

    public String getResultAway() {
        return resultAway;
    }

    public String getData(){return data;}

    public String getMarcatoriHome() {
        return marcatoriHome;
    }

    public String getMarcatoriAway() {
        return marcatoriAway;
    }
}
