/*
 * Serializable order record, through BeanBase, that keeps identifiers, payment codes and status
 * codes as ints and names, phones, addresses and times as Strings. OrderPresenter builds a List of
 * it from the JSON text of a response payload via FJson.getObjects. Every accessor only reads or
 * writes its own field, and no value is validated or converted.
 */
package com.obbenix.yzds_dilivery.model.bean;

import com.obbenix.yzds_dilivery.model.base.BeanBase;

public class OrderBean extends BeanBase {
	/**
	 * Type, payment and status fields are raw int codes whose meanings are not defined in this
	 * class, and any of them left unset reads as 0.
	 */
	private int orderid; // 订单编号
	private int ordertype; // 订单类型
	private int palyway; // 支付方式
	private int playstatus; // 支付状态
	/**
	 * All times are kept as unparsed Strings, so sorting or arithmetic on them needs parsing
	 * first.
	 */
	private String ordertime; // 下单时间
	private String diliverymanpic;// 配送员相片
	private String diliverymanname;// 配送员名字
	private String diliverphone;// 配送员电话
	private String receivename;// 收货人名字
	private String receivetel;// 收货人电话
	private String receiveaddr;// 收货人地址
	private String subscribetime;// 预约时间
	private int orderstatus;// 订单状态
	private String receiveordertime; // 接单时间
	private String achieveordertime; // 达成时间
	
	
	
	public String getReceiveordertime() {
		return receiveordertime;
	}

	public void setReceiveordertime(String receiveordertime) {
		this.receiveordertime = receiveordertime;
	}

	public String getAchieveordertime() {
		return achieveordertime;
	}

	public void setAchieveordertime(String achieveordertime) {
		this.achieveordertime = achieveordertime;
	}

	public int getOrderstatus() {
		return orderstatus;
	}

	public void setOrderstatus(int orderstatus) {
		this.orderstatus = orderstatus;
	}

	/**
	 * goodslist is a single String, not a collection, and any per-item structure inside it is left
	 * to whoever reads it.
	 */
	private String goodslist;// 商品数量详情
	/**
	 * Prices are ints, so amounts are whole numbers in whatever unit the payload uses, and no
	 * rounding happens here.
	 */
	private int goodsprice;// 商品价格
	private int freight;
	
	
	/**
	 * freight is stored apart from goodsprice, and no total combining the two is computed in this
	 * class.
	 */
	public int getFreight() {
		return freight;
	}

	public void setFreight(int freight) {
		this.freight = freight;
	}

	public int getOrderid() {
		return orderid;
	}

	public void setOrderid(int orderid) {
		this.orderid = orderid;
	}

	public int getPalyway() {
		return palyway;
	}

	public void setPalyway(int palyway) {
		this.palyway = palyway;
	}

	public int getPlaystatus() {
		return playstatus;
	}

	public void setPlaystatus(int playstatus) {
		this.playstatus = playstatus;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrdertime() {
		return ordertime;
	}

	public void setOrdertime(String ordertime) {
		this.ordertime = ordertime;
	}

	public String getDiliverymanpic() {
		return diliverymanpic;
	}

	public void setDiliverymanpic(String diliverymanpic) {
		this.diliverymanpic = diliverymanpic;
	}

	public String getDiliverymanname() {
		return diliverymanname;
	}

	public void setDiliverymanname(String diliverymanname) {
		this.diliverymanname = diliverymanname;
	}

	public String getDiliverphone() {
		return diliverphone;
	}

	public void setDiliverphone(String diliverphone) {
		this.diliverphone = diliverphone;
	}

	public String getReceivename() {
		return receivename;
	}

	public void setReceivename(String receivename) {
		this.receivename = receivename;
	}

	public String getReceivetel() {
		return receivetel;
	}

	public void setReceivetel(String receivetel) {
		this.receivetel = receivetel;
	}

	public String getReceiveaddr() {
		return receiveaddr;
	}

	public void setReceiveaddr(String receiveaddr) {
		this.receiveaddr = receiveaddr;
	}

	public String getSubscribetime() {
		return subscribetime;
	}

	public void setSubscribetime(String subscribetime) {
		this.subscribetime = subscribetime;
	}

	public String getGoodslist() {
		return goodslist;
	}

	public void setGoodslist(String goodslist) {
		this.goodslist = goodslist;
	}

	public int getGoodsprice() {
		return goodsprice;
	}

	public void setGoodsprice(int goodsprice) {
		this.goodsprice = goodsprice;
	}

}
