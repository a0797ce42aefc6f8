/*
 * Holds comment and score tallies parsed from a JSON response whose list key is one object. parse
 * returns null when result is not 1 or list is unavailable, so callers must null-check; each tally
 * is kept as the raw string from the server.
 */
package com.drasavia.aicaiyi.vo;

import com.drasavia.aicaiyi.widget.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentScore {
	/**
	 * score1 to score3 and grade1 to grade3 are separate counters copied one-to-one from
	 * same-named keys; nothing here sums them or checks them against comments_num or score_num.
	 */
	private String score1_num;
	private String score2_num;
	private String score3_num;
	private String comments_num;
	private String score_num;
	private String grade1_num;
	private String grade2_num;
	private String grade3_num;
	
	/**
	 * Unlike CaiyixiuDetail, a result other than 1 yields null rather than an empty object; a
	 * missing result key, or a missing tally key inside list, throws JSONException.
	 */
	public static CommentScore parse(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
		CommentScore commentScore = new CommentScore();
        if (1 == json.getInt("result")) {
        	JSONObject obj = JsonUtils.getJsonObject(json,"list");
        	// A null from JsonUtils.getJsonObject ends parsing early with null, before any
        	// getString call could dereference it.
        	if(obj == null){
        		return null;
        	}
        	commentScore.score1_num = obj.getString("score1_num");
        	commentScore.score2_num = obj.getString("score2_num");
        	commentScore.score3_num = obj.getString("score3_num");
        	commentScore.comments_num = obj.getString("comments_num");
        	commentScore.score_num = obj.getString("score_num");
        	commentScore.grade1_num = obj.getString("grade1_num");
        	commentScore.grade2_num = obj.getString("grade2_num");
        	commentScore.grade3_num = obj.getString("grade3_num");
            }else{
            	commentScore = null;
            }
        return commentScore;
    }

	public String getScore1_num() {
		return score1_num;
	}

	public void setScore1_num(String score1_num) {
		this.score1_num = score1_num;
	}

	public String getScore2_num() {
		return score2_num;
	}

	public void setScore2_num(String score2_num) {
		this.score2_num = score2_num;
	}

	public String getScore3_num() {
		return score3_num;
	}

	public void setScore3_num(String score3_num) {
		this.score3_num = score3_num;
	}

	public String getComments_num() {
		return comments_num;
	}

	public void setComments_num(String comments_num) {
		this.comments_num = comments_num;
	}

	public String getScore_num() {
		return score_num;
	}

	public void setScore_num(String score_num) {
		this.score_num = score_num;
	}

	public String getGrade1_num() {
		return grade1_num;
	}

	public void setGrade1_num(String grade1_num) {
		this.grade1_num = grade1_num;
	}

	public String getGrade2_num() {
		return grade2_num;
	}

	public void setGrade2_num(String grade2_num) {
		this.grade2_num = grade2_num;
	}

	public String getGrade3_num() {
		return grade3_num;
	}

	public void setGrade3_num(String grade3_num) {
		this.grade3_num = grade3_num;
	}
	
}
