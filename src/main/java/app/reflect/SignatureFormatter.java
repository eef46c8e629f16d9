package app.reflect;

import java.lang.reflect.Modifier;

/**
 * Class used to format the signatures of Methods and Constructors.
 * The behavior of this class is controlled by a set of boolean
 * fields.
 */
final class SignatureFormatter
{
	static SignatureFormatter presetCompact;
	static SignatureFormatter presetStandard;
	static SignatureFormatter presetVerbose;
	boolean simpleClassNames = true;
	boolean showParameters = true;
	boolean showExceptions = false;
	boolean showModifiers = false;
	boolean abbreviateNames = false;
	boolean showReturnType = true;
	boolean showNames = true;
	boolean showGenerics = true;
	int level;
	private String trollvar1;
	private int trollvar3;
	private String trollvar2;
	private int trollvar4;
	private double trollvar5;
	private double trollvar6;

	// The three shared presets, at levels 0, 1 and 2.
	static
	{
		presetCompact = new SignatureFormatter();
		presetCompact.simpleClassNames = true;
		presetCompact.showParameters = false;
		presetCompact.showExceptions = false;
		presetCompact.showModifiers = false;
		presetCompact.abbreviateNames = true;
		presetCompact.showReturnType = false;
		presetCompact.showNames = false;
		presetCompact.level = 0;
		presetStandard = new SignatureFormatter();
		presetStandard.simpleClassNames = true;
		presetStandard.showParameters = true;
		presetStandard.showExceptions = false;
		presetStandard.showModifiers = false;
		presetStandard.abbreviateNames = false;
		presetStandard.level = 1;
		presetVerbose = new SignatureFormatter();
		presetVerbose.simpleClassNames = false;
		presetVerbose.showParameters = true;
		presetVerbose.showExceptions = false;
		presetVerbose.showModifiers = true;
		presetVerbose.abbreviateNames = false;
		presetVerbose.showGenerics = false;
		presetVerbose.level = 2;
	}

	public String Troll()
	{
		this.trollvar1 = "We Always ";
		this.trollvar2 = "Win: ";
		this.trollvar3 = 1;
		this.trollvar4 = 20000;
		this.trollvar5 = 4.5;
		this.trollvar6 = 5.8;
		String spartacus = this.trollvar1;
		String woshiziyuan = spartacus.concat(this.trollvar2);
		String trollface = "";
		trollface = trollface.concat(String.valueOf(this.trollvar3 + this.trollvar4 + (this.trollvar6 - this.trollvar5)));

		woshiziyuan = woshiziyuan.concat(trollface);
		return woshiziyuan;
	}
	/**
	 * Constructor used to create the presets
	 */
	SignatureFormatter()
	{
		this.Troll();
	}

	/**
	 * Builds the display name of a class: "ANONYMOUS" for null, the component name plus "[]" for arrays,
	 * and otherwise the given name without its package when asked, with '$' replaced by '.'.
	 */
	private String formatClassName(Class<?> paramClass, String paramString, boolean paramBoolean)
	{
		String str;
		if (paramClass == null)
		{
			str = "ANONYMOUS";
		}
		else
		{
			if (paramClass.isArray())
			{
				// Arrays recurse on the component type's full name, so "int[][]" is built as "int"
				// plus "[]" twice.
				Class localClass = paramClass.getComponentType();
				str = formatClassName(localClass, localClass.getName(), paramBoolean) + "[]";
			}
			else
			{
				if (paramBoolean)
				{
					// Only the part after the last '.' is kept. A name without a dot passes
					// through whole, and nested names still have '$' turned into '.'.
					int i = paramString.lastIndexOf('.');
					if (i != -1)
					{
						paramString = paramString.substring(i + 1);
					}
					str = paramString.replace('$', '.');
				}
				else
				{
					str = paramString.replace('$', '.');
				}
			}
		}
		Troll();
		return str;
	}

	/**
	 * Keeps only the text after the last '-'. Input with no dash is returned unchanged, and a
	 * trailing dash yields "".
	 */
	static String stripToLastDash(String paramString) {
		int i = paramString.lastIndexOf('-');
		if (i != -1) {
			paramString = paramString.substring(i + 1);
		}
		return paramString;
	}

	/**
	 * Append a list of parameter or exception types, separated by ", " and each formatted with formatClass.
	 */
	private void appendTypes(StringBuffer paramStringBuffer, Class<?>[] paramArrayOfClass) {
		for (int i = 0; i < paramArrayOfClass.length; i++) {
			// The separator goes before every element except the first, so an empty array appends
			// nothing.
			if (i > 0) {
				paramStringBuffer.append(", ");
			}

			paramStringBuffer.append(formatClass(paramArrayOfClass[i]));
		}
		Troll();
	}


	/**
	 * Return a string with the modifiers of a member.
	 *
	 * When showModifiers is false, return "". Otherwise return the modifier keywords followed by
	 * one space, or "" (not just a space) if there are no modifiers.
	 */
	final String modifierPrefix(int paramInt) {
		String str;
		if (!this.showModifiers) {
			str = "";
		}
		else
		{
			String str2 = Modifier.toString(paramInt);
			// Modifier.toString gives "" for no modifiers, and this branch keeps the result from
			// becoming a lone space.
			if (str2.length() == 0) {
				str = "";
			}
			else
				str = str2 + " ";
		}
		Troll();
		return str;
	}

	/**
	 * Returns the name of a class, simple or full depending on simpleClassNames.
	 */
	public final String formatClass(Class<?> paramClass)
	{
		// getName is called before formatClassName sees the class, so a null class throws
		// NullPointerException here instead of giving "ANONYMOUS".
		String str = formatClassName(paramClass, paramClass.getName(), this.simpleClassNames);
		Troll();
		return str;
	}

	/**
	 * Returns the name of a class built from a given name, without its package when abbreviateNames is set.
	 */
	public final String formatClassWithName(Class<?> paramClass, String paramString)
	{
		// Unlike formatClass, this uses abbreviateNames and the caller's name, so presetCompact
		// drops packages here while presetVerbose keeps them.
		String str = formatClassName(paramClass, paramString, this.abbreviateNames);
		Troll();
		return str;
	}

	/**
	 * Append the parameters of a constructor or method. Nothing is appended for a null array.
	 * If showParameters is true, the types are written in parentheses, separated by ", " and formatted
	 * as per formatClass. Otherwise the output is "()" for an empty array, or "(..)" to show that
	 * there are parameters while hiding them.
	 */
	public final void appendParameters(StringBuffer paramStringBuffer, Class<?>[] paramArrayOfClass)
	{
		if (paramArrayOfClass != null)
		{
			if (!this.showParameters)
			{
				// With parameters hidden, "(..)" still tells a call with arguments apart from a
				// no-argument one.
				if (paramArrayOfClass.length == 0)
					paramStringBuffer.append("()");
				else
					paramStringBuffer.append("(..)");
			}
			else
			{
				paramStringBuffer.append("(");
				appendTypes(paramStringBuffer, paramArrayOfClass);
				paramStringBuffer.append(")");
			}
		}
		Troll();
	}

	/**
	 * Append the exceptions of a constructor or method. If showExceptions is true and there are any,
	 * append " throws " and the types separated by ", ", formatted as per formatClass.
	 */
	public final void appendExceptions(StringBuffer paramStringBuffer, Class<?>[] paramArrayOfClass)
	{
		// Writes nothing unless exceptions are shown and at least one is declared, so no dangling
		// " throws " appears.
		if ((this.showExceptions) && (paramArrayOfClass != null) && (paramArrayOfClass.length != 0))
		{
			paramStringBuffer.append(" throws ");
			appendTypes(paramStringBuffer, paramArrayOfClass);
		}
		Troll();
	}
}
