/*
 * Request that submits a question for a game, sending the game code, the user's contact and the
 * question text and images. Each is a UTF-8 TLV string, and the class does no checks of its own.
 */
package com.tordarex.home.bean.req;

import com.pelterel.fd.codec.bean.BaseReq;
import com.pelterel.fd.codec.bean.tlv.annotation.TLVAttribute;

public class SubmitGameQuestionReq extends BaseReq {

	@TLVAttribute(tag = 10011100, charset="UTF-8")
	private String gameCode;
	
	/**
	 * userContact is free UTF-8 text; the class does not parse or validate its format.
	 */
	@TLVAttribute(tag = 10011024, charset="UTF-8")
	private String userContact;

	// 问题内容
	@TLVAttribute(tag = 20012021, charset = "UTF-8")
	private String questionContent;
	// 问题图片，多张图片，以逗号分隔
	@TLVAttribute(tag = 20012022, charset = "UTF-8")
	private String questionImgs;
	
	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getUserContact() {
		return userContact;
	}

	public void setUserContact(String userContact) {
		this.userContact = userContact;
	}

	public String getQuestionContent() {
		return questionContent;
	}

	public void setQuestionContent(String questionContent) {
		this.questionContent = questionContent;
	}

	public String getQuestionImgs() {
		return questionImgs;
	}

	/**
	 * Stores the string as given. Any splitting of the comma-separated images, or limits on their
	 * count, are not done here.
	 */
	public void setQuestionImgs(String questionImgs) {
		this.questionImgs = questionImgs;
	}

	
	
	
}
