/*
 * Holds the payloads for logged user actions: login, registration, payment and order records, each
 * a mutable bean whose setters return the same object so calls can be chained. The base type
 * carries no data and has a private constructor, so only the nested types here can extend it, and
 * code that accepts LSLogActionData can tell the action apart by its subtype. Order inherits every
 * field and method from Pay and differs from it only by type.
 */
package com.fenterex.lib.bean;

/**
 * <p>
 * Desc 日志行为数据对象
 */
public class LSLogActionData {
    /**
     * Private so that the nested Login, Reg, Pay and Order are the only subtypes; nested classes
     * may call a private constructor of their enclosing class.
     */
    private LSLogActionData() {
    }

    /**
     * Login action record; the no-argument constructor leaves method, openId and ext null, and the
     * setters fill them in afterwards.
     */
    public static class Login extends LSLogActionData {
        /**
         * 注意这个方法 在接入渠道时，请返回 【渠道】。 如 微信登陆，facebook登陆。 请返回wx 和 facebook
         * 自研登陆，FB 登陆 请返回
         */
        private String method;
        /**
         * Account identifier on the login channel, stored as given with no check.
         */
        private String openId;
        /**
         * 扩展字段,接入方扩展字段
         */
        private String ext;

        public Login() {
        }

        /**
         * Sets all three fields at once; any of them may be null, and toString then prints the
         * text null inside the quotes.
         */
        public Login(String method, String openId, String ext) {
            this.method = method;
            this.openId = openId;
            this.ext = ext;
        }

        public String getExt() {
            return ext;
        }

        /**
         * @return 渠道
         */
        public String getMethod() {
            return method;
        }

        public String getOpenId() {
            return openId;
        }

        /**
         * Setters return this, so a record can be built as new
         * Login().setMethod(...).setOpenId(...).setExt(...) in one expression.
         */
        public Login setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * @param method 渠道
         */
        public Login setMethod(String method) {
            this.method = method;
            return this;
        }

        public Login setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        /**
         * Output has the form Login{method='wx', openId='123', ext='null'} for a record whose ext
         * was never set.
         */
        @Override
        public String toString() {
            return "Login{" +
                    "method='" + method + '\'' +
                    ", openId='" + openId + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }

    /**
     * Registration record with the same three fields and chaining setters as Login, kept as its
     * own type so a handler can tell registration from login by class.
     */
    public static class Reg extends LSLogActionData {
        /**
         * 注意这个方法 在接入渠道时，请返回 【渠道】。 如 微信登陆，facebook登陆。 请返回wx 和 facebook
         * 自研登陆，FB 登陆 请返回
         */
        private String method;
        private String openId;
        /**
         * 扩展字段,接入方扩展字段
         */
        private String ext;

        public Reg() {
        }

        public Reg(String method, String openId, String ext) {
            this.method = method;
            this.openId = openId;
            this.ext = ext;
        }

        public String getExt() {
            return ext;
        }

        /**
         * @return 渠道
         */
        public String getMethod() {
            return method;
        }

        public String getOpenId() {
            return openId;
        }

        public Reg setExt(String ext) {
            this.ext = ext;
            return this;
        }

        /**
         * @param method 渠道
         */
        public Reg setMethod(String method) {
            this.method = method;
            return this;
        }

        public Reg setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        @Override
        public String toString() {
            return "Reg{" +
                    "method='" + method + '\'' +
                    ", openId='" + openId + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }

    /**
     * Payment record with no no-argument constructor, so each Pay starts from one of the two
     * constructors below; any field can be changed later through the chaining setters.
     */
    public static class Pay extends LSLogActionData {
        /**
         * 商品名称
         */
        private String name;
        /**
         * 商品id
         */
        private String id;

        /**
         * 购买数量
         */
        private int num = 1;
        /**
         * 充值渠道
         */
        private String pay_channel;
        /**
         * 币种
         */
        private String currency = "¥";
        /**
         * 支付金额
         */
        private int payAmount;
        /**
         * 充值用户openId,透传字段
         */
        private String openId;
        /**
         * 拓展数据
         */
        private String drid;// 角色ID
        private String drname;// 角色昵称
        private String drlevel;// 角色等级
        private String dsid;// 游戏区服id
        private String dsname;// 服务名称
        private String ext;

        /**
         * Both constructors assign num and currency from their arguments, so the initial values 1
         * and ¥ on those fields are replaced by whatever is passed, for example a num of 0 or a
         * null currency. With this eight-argument form drid, drname, drlevel, dsid and dsname stay
         * null until their setters are called.
         */
        public Pay(String name,
                   String id,
                   int num,
                   String pay_channel,
                   String currency,
                   int payAmount,
                   String openId,
                   String ext) {
            this.name = name;
            this.id = id;
            this.num = num;
            this.pay_channel = pay_channel;
            this.currency = currency;
            this.payAmount = payAmount;
            this.openId = openId;
            this.ext = ext;
        }

        /**
         * Same as the eight-argument constructor plus the role and server fields, for a payment
         * tied to a game character; every value is stored as passed.
         */
        public Pay(String name,
                   String id,
                   int num,
                   String pay_channel,
                   String currency,
                   int payAmount,
                   String openId,
                   String ext,
                   String drid,
                   String drname,
                   String drlevel,
                   String dsid,
                   String dsname) {
            this.name = name;
            this.id = id;
            this.num = num;
            this.pay_channel = pay_channel;
            this.currency = currency;
            this.payAmount = payAmount;
            this.openId = openId;
            this.ext = ext;

            this.drid = drid;
            this.drname = drname;
            this.drlevel = drlevel;
            this.dsid = dsid;
            this.dsname = dsname;
        }

        public String getCurrency() {
            return currency;
        }

        public String getDrid() {
            return drid;
        }

        public String getDrlevel() {
            return drlevel;
        }

        public String getDrname() {
            return drname;
        }

        public String getDsid() {
            return dsid;
        }

        public String getDsname() {
            return dsname;
        }

        public String getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public String getOpenId() {
            return openId;
        }

        /**
         * Held as an int with no unit conversion and no check against num or currency; the value
         * comes back exactly as set.
         */
        public int getPayAmount() {
            return payAmount;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public Pay setCurrency(String currency) {
            this.currency = currency;
            return this;
        }

        public Pay setDrid(String drid) {
            this.drid = drid;
            return this;
        }

        public Pay setDrlevel(String drlevel) {
            this.drlevel = drlevel;
            return this;
        }

        public Pay setDrname(String drname) {
            this.drname = drname;
            return this;
        }

        public Pay setDsid(String dsid) {
            this.dsid = dsid;
            return this;
        }

        public Pay setDsname(String dsname) {
            this.dsname = dsname;
            return this;
        }

        public Pay setExt(String ext) {
            this.ext = ext;
            return this;
        }

        public Pay setId(String id) {
            this.id = id;
            return this;
        }

        public Pay setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * No range check: a zero or negative count is stored as given.
         */
        public Pay setNum(int num) {
            this.num = num;
            return this;
        }

        public Pay setOpenId(String openId) {
            this.openId = openId;
            return this;
        }

        public Pay setPayAmount(int payAmount) {
            this.payAmount = payAmount;
            return this;
        }

        public Pay setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
            return this;
        }

        /**
         * Prints all thirteen fields in declaration order, strings in quotes and the two ints num
         * and payAmount without quotes.
         */
        @Override
        public String toString() {
            return "Pay{" +
                    "name='" + name + '\'' +
                    ", id='" + id + '\'' +
                    ", num=" + num +
                    ", pay_channel='" + pay_channel + '\'' +
                    ", currency='" + currency + '\'' +
                    ", payAmount=" + payAmount +
                    ", openId='" + openId + '\'' +
                    ", drid='" + drid + '\'' +
                    ", drname='" + drname + '\'' +
                    ", drlevel='" + drlevel + '\'' +
                    ", dsid='" + dsid + '\'' +
                    ", dsname='" + dsname + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }

    /**
     * Adds no fields or behaviour; its only constructor forwards all thirteen arguments to Pay,
     * and because toString is inherited an Order prints with the Pay{ prefix.
     */
    public static class Order extends Pay {
        public Order(String name,
                     String id,
                     int num,
                     String pay_channel,
                     String currency,
                     int payAmount,
                     String openId,
                     String ext,
                     String drid,
                     String drname,
                     String drlevel,
                     String dsid,
                     String dsname) {
            super(name, id, num, pay_channel, currency, payAmount, openId, ext, drid, drname, drlevel, dsid, dsname);
        }
    }
}
