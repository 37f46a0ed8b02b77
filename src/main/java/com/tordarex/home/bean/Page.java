package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

import java.io.Serializable;

/**
 * 分页信息
 */
public class Page implements Serializable {

	/**
	 * 页码, 从1开始
	 */
	@TLVAttribute(tag = 10021001)
	private Integer pageIndex;

	/**
	 * 每页条数
	 */
	@TLVAttribute(tag = 10021002)
	private Integer pageSize;

	/**
	 * 总页数
	 */
	@TLVAttribute(tag = 10021003)
	private Integer pageCount;

	/**
	 * 总条数
	 */
	@TLVAttribute(tag = 10021004)
	private Integer pageItemCount;

	public Integer getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(Integer pageIndex) {
		this.pageIndex = pageIndex;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public Integer getPageItemCount() {
		return pageItemCount;
	}

	public void setPageItemCount(Integer pageItemCount) {
		this.pageItemCount = pageItemCount;
	}
}
