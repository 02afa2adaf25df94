package com.evdelix.core.common.bean;

/**
 * Stand-in for the host SDK's pay info bean, which the host hands the plug-in at run time.
 * Amounts are ints: total_charge in cents.
 */
public class PayInfo {
    private String out_trade_no;
    private String product_id;
    private String product_name;
    private String role_id;
    private String role_name;
    private String currency_code;
    private int total_charge;
    private int product_amount;

    public String getOut_trade_no() { return out_trade_no; }
    public void setOut_trade_no(String out_trade_no) { this.out_trade_no = out_trade_no; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getRole_id() { return role_id; }
    public void setRole_id(String role_id) { this.role_id = role_id; }
    public String getRole_name() { return role_name; }
    public void setRole_name(String role_name) { this.role_name = role_name; }
    public String getCurrency_code() { return currency_code; }
    public void setCurrency_code(String currency_code) { this.currency_code = currency_code; }
    public int getTotal_charge() { return total_charge; }
    public void setTotal_charge(int total_charge) { this.total_charge = total_charge; }
    public int getProduct_amount() { return product_amount; }
    public void setProduct_amount(int product_amount) { this.product_amount = product_amount; }
}
