package fme;

/**
 * One message of a validation: an error, or a warning ('W').
 */
class CHValid_Msg
{
	String tag;
	char tipo;
	String msg;

	CHValid_Msg(String tag, String msg)
	{
		this(tag, 'E', msg);
	}

	CHValid_Msg(String tag, char tipo, String msg)
	{
		this.tag = tag;
		this.tipo = tipo;
		this.msg = msg;
	}
}
