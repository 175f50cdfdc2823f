/*
 * Plain holder for two parallel sets of percentuale, nome and ruolo strings, the second set
 * suffixed T, filled once by the constructor and exposed both as public fields and through
 * getters.
 */
package it.pelvalin.probabiliformazioni;

public class Child {

    public String getPercentuale() {
        return percentuale;
    }

    public String getNome() {
        return nome;
    }

    public String getRuolo() {
        return ruolo;
    }

    public String getPercentualeT() {
        return percentualeT;
    }

    public String getNomeT() {
        return nomeT;
    }

    public String getRuoloT() {
        return ruoloT;
    }
    public String percentuale, nome, ruolo;
    public String percentualeT, nomeT, ruoloT;
    /**
     * Arguments come in the same order as the fields: the first set, then the T set.
     */
    public Child(String percentuale, String nome, String ruolo, String percentualeT, String nomeT, String ruoloT){
        this.percentuale=percentuale;
        this.nome=nome;
        this.ruolo=ruolo;
        this.percentualeT=percentualeT;
        this.nomeT=nomeT;
        this.ruoloT=ruoloT;
    }
}
