/*
 * Holds one user question about a game and its reply: game code, question text, image string,
 * question time, reply text, reply time and a contact string, each bound to a TLVAttribute tag. It
 * is a plain holder whose accessors store and return values unchanged. Nothing links the question
 * fields to the reply fields, so a question with no reply set simply has null reply fields.
 */
package com.tordarex.home.bean;

import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

/**
 * 游戏终端用户提问
 */
public class GameQuestion {

	/**
	 * 游戏编号
	 */
	@TLVAttribute(tag = 10011100, charset = "UTF-8")
	private String gameCode;

	/**
	 * 问题内容
	 */
	@TLVAttribute(tag = 20012021, charset = "UTF-8")
	private String questionContent;

	/**
	 * 问题图片
	 */
	@TLVAttribute(tag = 20012022, charset = "UTF-8")
	private String questionImgs;

	/**
	 * 问题提出时间
	 */
	@TLVAttribute(tag = 20012023)
	private Long questionTime;

	/**
	 * 回复内容
	 */
	@TLVAttribute(tag = 20012024, charset = "UTF-8")
	private String feedbackContent;

	/**
	 * 回复的时间
	 */
	@TLVAttribute(tag = 20012025)
	private Long feedbackTime;

	/**
	 * 用户联系方式
	 */
	@TLVAttribute(tag = 10011024, charset = "UTF-8")
	private String userContact;

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	/**
	 * The images arrive as a single UTF-8 string, and this class does not split it or check its
	 * format.
	 */
	public String getQuestionImgs() {
		return questionImgs;
	}

	public void setQuestionImgs(String questionImgs) {
		this.questionImgs = questionImgs;
	}

	/**
	 * Times are boxed Longs, so null means no time was set.
	 */
	public Long getQuestionTime() {
		return questionTime;
	}

	public void setQuestionTime(Long questionTime) {
		this.questionTime = questionTime;
	}

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}

	/**
	 * Nothing checks that the reply time comes after questionTime, or that it is set only when
	 * feedbackContent is.
	 */
	public Long getFeedbackTime() {
		return feedbackTime;
	}

	public void setFeedbackTime(Long feedbackTime) {
		this.feedbackTime = feedbackTime;
	}

	public String getUserContact() {
		return userContact;
	}

	public void setUserContact(String userContact) {
		this.userContact = userContact;
	}
}
