package com.evrovan.wenwen.activity;

import android.content.Context;

import com.evrovan.wenwen.R;

/**
 * Message kinds keyed by the string carried with each message. TYPE_UNKNOW is the fallback for
 * anything unrecognised.
 */
public enum MessageActivity$MsgType {
	TYPE_QUESTION_DELETED("question_deleted"),
	/** 答案被赞同 */
	TYPE_ANSWER_AGREED("answer_agreed"),
	/** 答案被采纳 */
	TYPE_ANSWER_ADOPTED("answer_adopted"),
	/** 问题被再次问了 */
	TYPE_ASKED_AGAIN("asked_again"),
	/** 问题收到了新答案 */
	TYPE_ANSWERED_AGAIN("answered_again"),
	TYPE_GOT_ANSWER("got_answer"),
	TYPE_GOT_QUESTION("got_question"),
	/** 答案审核未通过 */
	TYPE_A_AUDIT_FAILED("a_audit_failed"),
	/** 问题审核未通过 */
	TYPE_Q_AUDIT_FAILED("q_audit_failed"),
	TYPE_QUESTION_SUPPLEMENTED("question_supplemented"),
	/** 答案已被删除 */
	TYPE_ANSWER_DELETED("answer_deleted"),
	/** 您的问题审核通过 */
	TYPE_QUESTION_RESTORED("question_restored"),
	/** 您的答案审核通过 */
	TYPE_ANSWER_RESTORED("answer_restored"),
	TYPE_GOT_7_BONUS("got_a7bonus"),
	TYPE_BIND_WEIXIN("wxlisten_invited"),
	TYPE_UNKNOW("unknow");

	/**
	 * Wire string given to each constant. Neither getDisplayText nor fromValue reads it.
	 */
	private String value;

	private MessageActivity$MsgType(String value) {
		this.value = value;
	}

	/**
	 * Returns the localized label. TYPE_BIND_WEIXIN and TYPE_UNKNOW give an empty string, never
	 * null.
	 */
	public String getDisplayText(Context ctx) {
		String value = "";
		switch (this) {
		case TYPE_QUESTION_DELETED:
			value = ctx.getString(R.string.question_deleted);
			break;
		case TYPE_ANSWER_AGREED:
			value = ctx.getString(R.string.answer_agreed);
			break;
		case TYPE_ANSWER_ADOPTED:
			value = ctx.getString(R.string.answer_adopted);
			break;
		case TYPE_ASKED_AGAIN:
			value = ctx.getString(R.string.asked_again);
			break;
		case TYPE_ANSWERED_AGAIN:
			value = ctx.getString(R.string.answered_again);
			break;
		case TYPE_GOT_ANSWER:
			value = ctx.getString(R.string.got_answer);
			break;
		case TYPE_GOT_QUESTION:
			value = ctx.getString(R.string.got_question);
			break;
		case TYPE_A_AUDIT_FAILED:
			value = ctx.getString(R.string.a_audit_failed);
			break;
		case TYPE_Q_AUDIT_FAILED:
			value = ctx.getString(R.string.q_audit_failed);
			break;
		case TYPE_QUESTION_SUPPLEMENTED:
			value = ctx.getString(R.string.question_supplemented);
			break;
		case TYPE_ANSWER_DELETED:
			value = ctx.getString(R.string.answer_deleted);
			break;
		case TYPE_QUESTION_RESTORED:
			value = ctx.getString(R.string.question_restored);
			break;
		case TYPE_ANSWER_RESTORED:
			value = ctx.getString(R.string.answer_restored);
			break;
		case TYPE_GOT_7_BONUS:
			value = ctx.getString(R.string.got_a7bonus);
			break;
		case TYPE_BIND_WEIXIN:
			value = "";
			break;
		default:
			break;
		}
		return value;
	}

	/** 获得消息的枚举类型 */
	public static MessageActivity$MsgType fromValue(String msgValue) {
		// Each literal calls equals on the input, so a null input gives TYPE_UNKNOW instead of
		// throwing. Matching is exact and case-sensitive. A new constant also needs its own branch
		// here, or it maps to TYPE_UNKNOW.
		return "question_deleted".equals(msgValue) ? TYPE_QUESTION_DELETED
				: "answer_agreed".equals(msgValue) ? TYPE_ANSWER_AGREED
						: "answer_adopted".equals(msgValue) ? TYPE_ANSWER_ADOPTED
								: "asked_again".equals(msgValue) ? TYPE_ASKED_AGAIN
										: "answered_again".equals(msgValue) ? TYPE_ANSWERED_AGAIN
												: "got_answer"
														.equals(msgValue) ? TYPE_GOT_ANSWER
														: "got_question"
																.equals(msgValue) ? TYPE_GOT_QUESTION
																: "a_audit_failed"
																		.equals(msgValue) ? TYPE_A_AUDIT_FAILED
																		: "q_audit_failed"
																				.equals(msgValue) ? TYPE_Q_AUDIT_FAILED
																				: "q_supplemented"
																						.equals(msgValue) ? TYPE_QUESTION_SUPPLEMENTED
																						: "answer_deleted"
																								.equals(msgValue) ? TYPE_ANSWER_DELETED
																								: "question_restored"
																										.equals(msgValue) ? TYPE_QUESTION_RESTORED
																										: "answer_restored"
																												.equals(msgValue) ? TYPE_ANSWER_RESTORED
																												: "got_a7bonus"
																														.equals(msgValue) ? TYPE_GOT_7_BONUS
																														: "wxlisten_invited"
																																.equals(msgValue) ? TYPE_BIND_WEIXIN
																																: TYPE_UNKNOW;
	}
}
