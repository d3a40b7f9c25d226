/*
 * Serializable container of ServiceBean values: the service list, three single entries
 * (news_micro, article_micro, card), the system_keywork_list list and an add_time string, all with
 * plain accessors.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceData implements Serializable{
	
	/**
	 * The only field with a starting value: an empty ArrayList, so getService is non-null until
	 * setService is given null.
	 */
	private List<ServiceBean> service = new ArrayList<ServiceBean>();
	private ServiceBean news_micro; //新闻微服
	private ServiceBean article_micro;	//文章微服
	private ServiceBean card;
	/**
	 * Has no starting value, so getSystem_keywork_list returns null until its setter runs.
	 */
	private List<ServiceBean> system_keywork_list;	//系统关键词
	private String add_time;	
	
	public List<ServiceBean> getService() {
		return service;
	}
	public void setService(List<ServiceBean> service) {
		this.service = service;
	}
	public ServiceBean getNews_micro() {
		return news_micro;
	}
	public void setNews_micro(ServiceBean news_micro) {
		this.news_micro = news_micro;
	}
	public ServiceBean getCard() {
		return card;
	}
	public void setCard(ServiceBean card) {
		this.card = card;
	}
	public ServiceBean getArticle_micro() {
		return article_micro;
	}
	public void setArticle_micro(ServiceBean article_micro) {
		this.article_micro = article_micro;
	}
	public List<ServiceBean> getSystem_keywork_list() {
		return system_keywork_list;
	}
	public void setSystem_keywork_list(List<ServiceBean> system_keywork_list) {
		this.system_keywork_list = system_keywork_list;
	}
	public String getAdd_time() {
		return add_time;
	}
	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
	
}
