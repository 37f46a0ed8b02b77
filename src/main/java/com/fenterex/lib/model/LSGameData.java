/*
 * Deprecated JSON role-event record that matches LSEventData field for field and also carries
 * rolectime and rolelevelmtime. It extends JSONObject, so the object itself is the payload, and it
 * offers the same three ways in: the full constructor, a copy from another JSONObject, and Build.
 * Its event ids repeat three of the LSEventData values, 32, 31 and 35.
 */
package com.fenterex.lib.model;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LSGameData extends JSONObject {

    /**
     * 登陆事件的上报， 请在登陆成功后上报 ，不然无法上报业务的ID
     */
    public static final int EVENT_ENTER_ROLEINFO = 32;
    /**
     * 创建角色事件的上报， 请在创建角色后上报 不然无法上报业务的ID
     */
    public static final int EVENT_CREATE_ROLEINFO = 31;
    /**
     * 数据更新请求（传入dsid，drid，drname等，与放到gamedata中上报dsid，drid，drname不同，该数据会在该次请求中自动更新）
     */
    public static final int EVENT_UPDATE_ROLEINFO = 35;

    /**
     * Puts thirteen keys in order; a null argument removes its key rather than storing null, so
     * the getters fall back to their defaults. A JSONException is printed and leaves the keys
     * already put in place.
     */
    public LSGameData(int eid,
                      String dsid,
                      String dsname,
                      String drid,
                      String drname,
                      String drlevel,
                      String drbalance,
                      String drvip,
                      String dcountry,
                      String dparty,
                      String rolectime,
                      String rolelevelmtime,
                      Object dext) {
        try {
            this.put("eid", eid)
                    .put("dsid", dsid)
                    .put("dsname", dsname)
                    .put("drid", drid)
                    .put("drname", drname)
                    .put("drlevel", drlevel)
                    .put("drbalance", drbalance)
                    .put("drvip", drvip)
                    .put("dcountry", dcountry)
                    .put("dparty", dparty)
                    .put("rolectime", rolectime)
                    .put("rolelevelmtime", rolelevelmtime)
                    .put("dext", dext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getInt makes eid mandatory and throws JSONException when it is missing or not numeric; other
     * fields use optString defaults, 0 for the role values, -1 for the two times and empty text
     * otherwise, so the copy holds every key except possibly dext.
     */
    public LSGameData(JSONObject jsonObject) throws JSONException {
        this(
                jsonObject.getInt("eid"),
                jsonObject.optString("dsid", "0"),
                jsonObject.optString("dsname"),
                jsonObject.optString("drid", "0"),
                jsonObject.optString("drname"),
                jsonObject.optString("drlevel", "0"),
                jsonObject.optString("drbalance", "0"),
                jsonObject.optString("drvip", "0"),
                jsonObject.optString("dcountry"),
                jsonObject.optString("dparty"),
                jsonObject.optString("rolectime", "-1"),
                jsonObject.optString("rolelevelmtime", "-1"),
                jsonObject.opt("dext")
        );
    }


    /**
     * Returns 0 if eid is absent or cannot be read as a number.
     */
    public int getEid() {
        return this.optInt("eid");
    }

    /**
     * @return 渠道id
     */
    public String getDsid() {
        return this.optString("dsid", "0");
    }

    /**
     * @return 渠道名称
     */
    public String getDsname() {
        return this.optString("dsname");
    }

    /**
     * @return 业务id
     */
    public String getDrid() {
        return this.optString("drid", "0");
    }

    /**
     * @return 角色名字
     */
    public String getDrname() {
        return this.optString("drname");
    }

    /**
     * @return 角色等级
     */
    public String getDrlevel() {
        return this.optString("drlevel", "0");
    }

    /**
     * @return vip等级
     */
    public String getDrvip() {
        return this.optString("drvip", "0");
    }

    /**
     * @return 角色余额
     */
    public String getDrbalance() {
        return this.optString("drbalance", "0");
    }

    /**
     * @return 服务器国家
     */
    public String getDcountry() {
        return this.optString("dcountry");
    }

    /**
     * @return 区服(162-162)
     */
    public String getDparty() {
        return this.optString("dparty");
    }

    /**
     * @return 角色创建时间(秒), 不建议使用
     */
    public String getRolectime() {
        // -1 means no creation time was supplied; both time getters use this default.
        return this.optString("rolectime", "-1");
    }

    /**
     * @return 角色等级最后变化时间(秒), 不建议使用
     */
    public String getRolelevelmtime() {
        return this.optString("rolelevelmtime", "-1");
    }

    public Object getDext() {
        return this.opt("dext");
    }

    /**
     * Returns this instance itself, so callers share it rather than receive a copy.
     */
    public JSONObject toJSONObject() {
        return this;
    }

    /**
     * Builder that keeps each field until build and forwards all thirteen to the constructor,
     * rolectime and rolelevelmtime included. Example: new
     * Build().setEid(35).setDrname("A").build() gives eid 35 and drname A, and getRolectime on it
     * returns -1 because the null time was dropped.
     */
    @SuppressWarnings("all")
    public static class Build {
        private int eid;
        private String dsid;
        private String dsname;
        private String drid;
        private String drname;
        private String drlevel;
        private String drbalance;
        private String drvip;
        private String dcountry;
        private String dparty;
        private String rolectime;
        private String rolelevelmtime;

        private Object dext;

        public Build() {
        }

        public LSGameData build() {
            return new LSGameData(
                    eid,
                    dsid,
                    dsname,
                    drid,
                    drname,
                    drlevel,
                    drbalance,
                    drvip,
                    dcountry,
                    dparty,
                    rolectime,
                    rolelevelmtime,
                    dext
            );
        }

        public Build setDcountry(String arg) {
            this.dcountry = arg;
            return this;
        }

        /**
         * @param args 业务拓展键值字段
         */
        public Build setDext(Object args) {
            this.dext = args;
            return this;
        }

        /**
         * @param arg 区服 (162-162)
         */
        public Build setDparty(String arg) {
            this.dparty = arg;
            return this;
        }

        /**
         * @param arg 角色余额
         */
        public Build setDrbalance(String arg) {
            this.drbalance = arg;
            return this;
        }

        /**
         * @param arg 角色Id
         */
        public Build setDrid(String arg) {
            this.drid = arg;
            return this;
        }

        /**
         * @param arg 角色等级，不填默认为0
         */
        public Build setDrlevel(String arg) {
            this.drlevel = arg;
            return this;
        }

        /**
         * @param arg 角色名称
         */
        public Build setDrname(String arg) {
            this.drname = arg;
            return this;
        }

        /**
         * @param arg vip等级
         */
        public Build setDrvip(String arg) {
            this.drvip = arg;
            return this;
        }

        /**
         * @param arg 此渠道id是对应JSON配置
         */
        public Build setDsid(String arg) {
            this.dsid = arg;
            return this;
        }

        /**
         * @param arg 如FB Google 等
         */
        public Build setDsname(String arg) {
            this.dsname = arg;
            return this;
        }

        /**
         * @param eid 日志上报事件id
         */
        public Build setEid(int eid) {
            // Takes any int; nothing here rejects ids other than the EVENT_ constants.
            this.eid = eid;
            return this;
        }

        /**
         * @param arg 角色创建时间(秒), 不建议使用
         */
        public Build setRolectime(String arg) {
            this.rolectime = arg;
            return this;
        }

        /**
         * @param arg 角色等级最后变化时间(秒), 不建议使用
         */
        public Build setRolelevelmtime(String arg) {
            this.rolelevelmtime = arg;
            return this;
        }

    }

}
