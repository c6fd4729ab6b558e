/*
 * Serializable data holder for one FAQ subtype. Its string fields start as empty strings instead
 * of null, except exInfo. The fields ending in _tw hold parallel values for question,
 * reserved_scene and reserved_contact.
 */
package com.iqiyi.nadouai.feedback.model;

import java.io.Serializable;

public class FaqSubtype implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -5797157734113640222L;

	public int id;
	public String question = "";
	public int order_id;
	public String config_type = "";
	public int question_type;
	public String reserved_scene = "";
	public String reserved_contact = "";
	public String question_tw = "";
	public String reserved_scene_tw = "";
	public String reserved_contact_tw = "";
	public String exInfo;
	public String version = "";
	public String platform = "";
	public int selected_default = 0;
}
