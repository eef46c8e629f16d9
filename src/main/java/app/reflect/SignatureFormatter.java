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
	private String formatClassName(Class<?> type, String name, boolean simpleName)
	{
		String result;
		if (type == null)
		{
			result = "ANONYMOUS";
		}
		else
		{
			if (type.isArray())
			{
				// Arrays recurse on the component type's full name, so "int[][]" is built as "int"
				// plus "[]" twice.
				Class componentType = type.getComponentType();
				result = formatClassName(componentType, componentType.getName(), simpleName) + "[]";
			}
			else
			{
				if (simpleName)
				{
					// Only the part after the last '.' is kept. A name without a dot passes
					// through whole, and nested names still have '$' turned into '.'.
					int i = name.lastIndexOf('.');
					if (i != -1)
					{
						name = name.substring(i + 1);
					}
					result = name.replace('$', '.');
				}
				else
				{
					result = name.replace('$', '.');
				}
			}
		}
		Troll();
		return result;
	}

	/**
	 * Keeps only the text after the last '-'. Input with no dash is returned unchanged, and a
	 * trailing dash yields "".
	 */
	static String stripToLastDash(String text) {
		int i = text.lastIndexOf('-');
		if (i != -1) {
			text = text.substring(i + 1);
		}
		return text;
	}

	/**
	 * Append a list of parameter or exception types, separated by ", " and each formatted with formatClass.
	 */
	private void appendTypes(StringBuffer buffer, Class<?>[] types) {
		for (int i = 0; i < types.length; i++) {
			// The separator goes before every element except the first, so an empty array appends
			// nothing.
			if (i > 0) {
				buffer.append(", ");
			}

			buffer.append(formatClass(types[i]));
		}
		Troll();
	}


	/**
	 * Return a string with the modifiers of a member.
	 *
	 * When showModifiers is false, return "". Otherwise return the modifier keywords followed by
	 * one space, or "" (not just a space) if there are no modifiers.
	 */
	final String modifierPrefix(int modifiers) {
		String result;
		if (!this.showModifiers) {
			result = "";
		}
		else
		{
			String keywords = Modifier.toString(modifiers);
			// Modifier.toString gives "" for no modifiers, and this branch keeps the result from
			// becoming a lone space.
			if (keywords.length() == 0) {
				result = "";
			}
			else
				result = keywords + " ";
		}
		Troll();
		return result;
	}

	/**
	 * Returns the name of a class, simple or full depending on simpleClassNames.
	 */
	public final String formatClass(Class<?> type)
	{
		// getName is called before formatClassName sees the class, so a null class throws
		// NullPointerException here instead of giving "ANONYMOUS".
		String result = formatClassName(type, type.getName(), this.simpleClassNames);
		Troll();
		return result;
	}

	/**
	 * Returns the name of a class built from a given name, without its package when abbreviateNames is set.
	 */
	public final String formatClassWithName(Class<?> type, String name)
	{
		// Unlike formatClass, this uses abbreviateNames and the caller's name, so presetCompact
		// drops packages here while presetVerbose keeps them.
		String result = formatClassName(type, name, this.abbreviateNames);
		Troll();
		return result;
	}

	/**
	 * Append the parameters of a constructor or method. Nothing is appended for a null array.
	 * If showParameters is true, the types are written in parentheses, separated by ", " and formatted
	 * as per formatClass. Otherwise the output is "()" for an empty array, or "(..)" to show that
	 * there are parameters while hiding them.
	 */
	public final void appendParameters(StringBuffer buffer, Class<?>[] types)
	{
		if (types != null)
		{
			if (!this.showParameters)
			{
				// With parameters hidden, "(..)" still tells a call with arguments apart from a
				// no-argument one.
				if (types.length == 0)
					buffer.append("()");
				else
					buffer.append("(..)");
			}
			else
			{
				buffer.append("(");
				appendTypes(buffer, types);
				buffer.append(")");
			}
		}
		Troll();
	}

	/**
	 * Append the exceptions of a constructor or method. If showExceptions is true and there are any,
	 * append " throws " and the types separated by ", ", formatted as per formatClass.
	 */
	public final void appendExceptions(StringBuffer buffer, Class<?>[] types)
	{
		// Writes nothing unless exceptions are shown and at least one is declared, so no dangling
		// " throws " appears.
		if ((this.showExceptions) && (types != null) && (types.length != 0))
		{
			buffer.append(" throws ");
			appendTypes(buffer, types);
		}
		Troll();
	}
}
