package fme;

/**
 * One field of a record. A plain CHCampo has no component: the fields of the records that have no
 * page here.
 */
class CHCampo
{
	String tag;
	String v = "";
	CBRegisto reg;

	CHCampo(String tag, CBRegisto reg)
	{
		this.tag = tag;
		this.reg = reg;
	}

	boolean isEmpty()
	{
		return v.length() == 0;
	}

	void clear()
	{
		setStringValue("");
	}

	void setStringValue(String s)
	{
		v = s;
	}

	String getStringValue()
	{
		return v;
	}

	double valueAsDouble()
	{
		return _lib.to_double(v);
	}

	// Component to v: the components' listeners already keep v in step, so nothing is left to do.
	void extract()
	{
	}

	// A component's value changed, by the user or by setStringValue.
	void changed(String s)
	{
		v = s;
		if (reg != null) reg.on_update(tag);
	}
}
