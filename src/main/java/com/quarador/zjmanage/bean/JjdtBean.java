/*
 * Holds one record with an id, a title, a second title, two content strings and a creation time,
 * all kept as strings. Every field is public and also has a getter and setter, so callers may use
 * either.
 */
package com.quarador.zjmanage.bean;

import java.io.Serializable;

public class JjdtBean implements Serializable {

	/**
	 * Fixed serialization version. Changing it makes Java serialization reject instances that were
	 * written with the old value.
	 */
	private static final long serialVersionUID = 4695154433187968767L;
	
	public String id;
	public String title;
	public String othretitle;
	public String importcontent;
	public String newcontent;
	public String createtime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getOthretitle() {
		return othretitle;
	}
	public void setOthretitle(String othretitle) {
		this.othretitle = othretitle;
	}
	public String getImportcontent() {
		return importcontent;
	}
	public void setImportcontent(String importcontent) {
		this.importcontent = importcontent;
	}
	public String getNewcontent() {
		return newcontent;
	}
	public void setNewcontent(String newcontent) {
		this.newcontent = newcontent;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
		
}
