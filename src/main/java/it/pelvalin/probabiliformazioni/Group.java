/*
 * Holds one list-group title and the Child rows under it. Both fragments build three of these and
 * pass them to ExpandableAdapter, and the constructor stores the given list itself.
 */
package it.pelvalin.probabiliformazioni;

import java.util.ArrayList;

public class Group {


    private String titolo;

    private ArrayList<Child> childrens = new ArrayList<Child>();

    public Group(String titolo, ArrayList<Child> childrens)
    {

        this.titolo = titolo;
        this.childrens = childrens;
    }

    public String getTitolo() {
        return titolo;
    }

    public String setTitolo() {
        return titolo;
    }

    public ArrayList<Child> getChildrens() {
        return childrens;
    }

    public void setChildrens(ArrayList<Child> childrens) {
        this.childrens = childrens;
    }

}
