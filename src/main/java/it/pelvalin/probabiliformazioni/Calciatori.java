package it.pelvalin.probabiliformazioni;

/**
 * One player of the list: the club's crest id, name, role, club and average mark, or "-" when
 * there is none.
 */
public class Calciatori {

    private String nome, ruolo, club, mVoto;
    private int img;

    public Calciatori(int img, String nome, String ruolo, String club, String mVoto) {
        this.img = img;
        this.nome = nome;
        this.ruolo = ruolo;
        this.club = club;
        this.mVoto = mVoto;
    }

    public int getImg() {
        return img;
    }

    public String getNome() {
        return nome;
    }

    public String getRuolo() {
        return ruolo;
    }

    public String getClub() {
        return club;
    }

    public String getmVoto() {
        return mVoto;
    }
}
