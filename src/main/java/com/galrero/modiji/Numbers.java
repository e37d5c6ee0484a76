package com.galrero.modiji;

/**
 * One ModiData entry as the feedback lists show it: the feedback text (Like) and the name.
 */
public class Numbers {

	private String num;
	private String name;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
