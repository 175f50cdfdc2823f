package it.pelvalin.probabiliformazioni;

/**
 * One player of the list: the club's crest id, name, role (squadra), club (string) and average
 * mark, or "-" when there is none.
 */
public class Calciatori {

    private String nome, squadra, string, mVoto;
    private int img;

    public Calciatori(int img, String nome, String squadra, String string, String mVoto) {
        this.img = img;
        this.nome = nome;
        this.squadra = squadra;
        this.string = string;
        this.mVoto = mVoto;
    }

    public int getImg() {
        return img;
    }

    public String getNome() {
        return nome;
    }

    public String getSquadra() {
        return squadra;
    }

    public String getString() {
        return string;
    }

    public String getmVoto() {
        return mVoto;
    }
}
