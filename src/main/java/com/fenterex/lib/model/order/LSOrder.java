/*
 * Holds the data of one order as a serializable bean built on DeviceInfo2. Every field is private
 * and reached through a plain getter and setter, with no checks and no derived values. Callers
 * fill it field by field and read it back unchanged.
 */
package com.fenterex.lib.model.order;

import com.fenterex.DeviceInfo2;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field makes older serialized forms fail to deserialize.
 */
public class LSOrder extends DeviceInfo2 implements Serializable {
    private String uid;

    /**
     * Stored as a float, so decimal amounts such as 0.1 are held approximately, and the setter
     * keeps whatever value it is given.
     */
    private float dmoney;

    private String dosn;

    private String doid;

    private String dsid;

    private String dsname;

    private String drid;

    /**
     * Primitive fields such as this and drLevel read 0 until set, while String fields read null.
     */
    private int dradio;

    /**
     * Deprecated, but still a field, so it remains part of the serialized form along with its
     * deprecated accessors.
     */
    @Deprecated
    private String dunit;

    private String dpid;

    private String dpname;

    private String dpdesc;

    private String dext;

    private String gamesign;

    private String drname;

    private int drLevel;

    public String getDext() {
        return dext;
    }

    public void setDext(String dext) {
        this.dext = dext;
    }

    public float getDmoney() {
        return dmoney;
    }

    public void setDmoney(float dmoney) {
        this.dmoney = dmoney;
    }

    public String getDosn() {
        return dosn;
    }

    public void setDosn(String dosn) {
        this.dosn = dosn;
    }

    public String getDsid() {
        return dsid;
    }

    public void setDsid(String dsid) {
        this.dsid = dsid;
    }

    public String getDsname() {
        return dsname;
    }

    public void setDsname(String dsname) {
        this.dsname = dsname;
    }

    public String getDrid() {
        return drid;
    }

    public void setDrid(String drid) {
        this.drid = drid;
    }

    public int getDradio() {
        return dradio;
    }

    public void setDradio(int dradio) {
        this.dradio = dradio;
    }

    @Deprecated
    public String getDunit() {
        return dunit;
    }

    @Deprecated
    public void setDunit(String dunit) {
        this.dunit = dunit;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDoid() {
        return doid;
    }

    public void setDoid(String doid) {
        this.doid = doid;
    }

    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getDpname() {
        return dpname;
    }

    public void setDpname(String dpname) {
        this.dpname = dpname;
    }

    public String getDpdesc() {
        return dpdesc;
    }

    public void setDpdesc(String dpdesc) {
        this.dpdesc = dpdesc;
    }

    public String getGamesign() {
        return gamesign;
    }

    public void setGamesign(String gamesign) {
        this.gamesign = gamesign;
    }

    public String getDrname() {
        return drname;
    }

    public void setDrname(String drname) {
        this.drname = drname;
    }

    public int getDrLevel() {
        return drLevel;
    }

    public void setDrLevel(int drLevel) {
        this.drLevel = drLevel;
    }
}
