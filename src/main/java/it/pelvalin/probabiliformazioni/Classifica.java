/*
 * Record for one row of a table: a position string numero, an image resource id, and strings for
 * squadra, promozione, partite, differenzaReti and punti, all private with getters only and read
 * by ClassificaAdapter.
 */
package it.pelvalin.probabiliformazioni;

public class Classifica {
    private String numero;
    private int img;
    private String squadra;
    private String promozione;
    private String differenzaReti;
    private String punti;
    private String partite;


    /**
     * Parameter order is partite, differenzaReti, punti, unlike the field declarations, so callers
     * must follow this signature.
     */
    public Classifica(String numero, int img, String squadra, String promozione, String partite, String differenzaReti,String punti) {
        super();
        this.numero = numero;
        this.img=img;
        this.squadra = squadra;
        this.promozione=promozione;
        this.partite = partite;
        this.differenzaReti=differenzaReti;
        this.punti=punti;
    }

    public String getNumero() {
        return this.numero;
    }

    public int getImg() { return this.img; }

    public String getSquadra() {
        return this.squadra;
    }
    public String getPromozione() {
        return this.promozione;
    }
    public String getDifferenzaReti() {
        return this.differenzaReti;
    }
    public String getPunti() { return this.punti; }
    public String getPartite() { return this.partite; }

}
