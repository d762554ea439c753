/*
 * Routes data-object updates to GUI methods chosen by a rules table and calls those methods by
 * reflection. update looks up the table row for the data key and builds argument values and types
 * with getMethodArguments. It then resolves the target object through a dotted field path from the
 * screen (getMethodParent, getFieldClassInstance) and invokes the method in processTableRow.
 * Failures come back as status -1 and may be forwarded to the table's error row through
 * reportErrorToGui, and a successful update tells the listener its wait index. updateRealTime
 * skips the table and calls the screen's realTimeUpdate directly, while getClassType turns
 * type-name strings into Class objects cached in static fields.
 */
package rss.service;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

import rss.util.RssConstants;
import rss.util.RssErrorCodes;

public class GuiUpdater implements RssConstants,
	RssErrorCodes {
	/**
	 * Public one-argument method looked up on the screen by updateRealTime; the name has no dot,
	 * so extractName leaves it whole and the screen itself is the target.
	 */
	static final String REALTIME_UPDATE_METHOD =
	"realTimeUpdate";
	/**
	 * Window being updated; update casts it to java.awt.Component for the visibility check, and it
	 * is the root object for every field path.
	 */
	private Object m_screen;
	private GuiListener m_guiListener;
	/**
	 * Rules table consulted per data key for the row index, the dotted method name, the argument
	 * sequence and the error-argument mode.
	 */
	private GuiUpdaterRules m_rules;
	private static Logger m_logger =
	Logger.getLogger(
	GuiUpdater.class);
	/*
	 * CONSTRUCTOR
	 */
	public GuiUpdater(
	GuiUpdaterRules g_rules,
	Object g_screen,
	GuiListener g_guiListener) {
		m_logger.debug(
		"Enter (constructor) GuiUpdater :g_rules "
			+ g_rules
			+ " g_screen "
			+ g_screen
			+ " g_guiListener "
			+ g_guiListener);
		// Null arguments are only logged; the values are stored anyway and later calls use them
		// without further checks.
		if (g_screen == null
			|| g_guiListener == null
			|| g_rules == null) {
			m_logger.error(
			" GuiUpdater: passing null in constructor g_screen ="
				+ g_screen
				+ " g_guiListener ="
				+ g_guiListener
				+ " g_rules = "
				+ g_rules);
			}
		m_screen = g_screen;
		m_guiListener = g_guiListener;
		m_rules = g_rules;
		m_logger.debug(
		"Exit (constructor) GuiUpdater");
	}
	/**
	 * update() is called when data object updated.
	 * it receives data object as a pramater.
	 * 
	 * NOTE: here is where normal update is invoked
	 */
	public void update(
	DataObject g_dataObject) {
		m_logger.debug(
		"Enter update :g_dataObject "
			+ g_dataObject);
		Class[] parametersTypes = null;
		Object[] parameters = null;
		int index = -1;
		int methodError = 0;
		// Error code carried by the data object, kept apart from methodError so the incoming code
		// takes precedence when both are set.
		int error = g_dataObject.getError();
		/*
		 * methodError - is the error from table method call.
	   	 * error   - is the error received in data object.
	     */
		boolean isMethodFound = true;
		int status = 0;
		/*
		 * check if the screen associated with this object is visible
		 * if not then do not update.
		 */
		if (!((Component) m_screen)
			.isVisible()) {
			m_logger.debug(
			"Exit update: Associated screen object is not visible");
			return;
		}
		try {
			// A key with no table row leaves index at -1 and isMethodFound false; no GUI method is
			// called, and only the error branch below can still run.
			index =
			m_rules.getIndex(
			g_dataObject.getKey());
		} catch (NotFoundException e) {
			isMethodFound = false;
		}
		if (isMethodFound == true) {
			/*
			 * check for conversion
			 * should be only in case when there was
			 * no error in data object.
			 * otherwise it doesn't have a full list of
			 * parameters.
			*/
			if (g_dataObject.getError() == 0) {
				g_dataObject.convertAllTypeToDefault();
			}
			Object[] methodArguments;
			methodArguments =
			getMethodArguments(
			g_dataObject,
			index);
			// getMethodArguments packs the types at slot 0 and the values at slot 1; getMethod
			// matches on the types while invoke receives the values.
			parametersTypes =
			(Class[]) methodArguments[0];
			
			parameters =
			(Object[]) methodArguments[1];
			methodError =
			processTableRow(index, parameters, parametersTypes);
		}
		// An incoming error is reported on its own only when the row's mode is 0 or more; modes -1
		// and -2 already pass the error code into the GUI method as its first argument.
		if (methodError != 0
			|| (error != 0
				&&m_rules.checkForAddErrorArg(
					index)
					>= 0)) {
			/*
			 * make sur that status is set correctly
			 */
			if (methodError != 0 && error == 0) {
				// The incoming error wins when both are set: error 0 with methodError -1 reports
				// -1, while error 5 with methodError -1 reports 5.
				error = methodError;
			}
			// Reporting passes the failed row's method name along with the code, so it needs a
			// found row; an unknown key only produces a log line.
			if (isMethodFound != false) {
				status =
				reportErrorToGui(error,
					m_rules.getMethodName(
					index));
				// A nonzero status means the error row could not be invoked either; this is only
				// logged.
				if (status != 0) {
					m_logger.error(
					" Failed to report error to GUI screen method :"
						+ m_rules.getMethodName(
						index)
						+ "\n and to the generic error method:"
						+ m_rules.getMethodName(
						0));
				}
			} else {
				m_logger.error(
				"Can't report error to GUI screen: generic error method is not defined..");
			}
		}
		/*
		 * updateDone() is called only if no error or bad key in the hash.
		 */
		if (methodError == 0
			&& (error == 0 || error == -196417)
			&& g_dataObject
				.getWaitIndex()
				!= -1) {
			m_guiListener.updateDone(
			g_dataObject
				.getWaitIndex());
		}
		m_logger.debug("Exit updater");
	}
	/**
	 * Reports an error to the error method of the GUI updater table.
	 * 
	 * @param g_error
	 * @param g_methodName
	 */
	public int reportErrorToGui(
	int g_error,
	String g_methodName) {
		m_logger.debug(
		"Enter reportErrorToGui :g_error "
			+ g_error
			+ " g_methodName "
			+ g_methodName);
		// 0 means the error row was invoked; -1 means no error row is configured or its invocation
		// failed.
		int status = 0;
		/* 
		 * this shouldn't be done. a configuration problem 
		 * has to be fixed
		 */
		if (m_rules.getTableErrorIndex() == -1) {
			m_logger.error(
			"GuiUpdaterRules does not have error method specified in table");
			status = -1;
		} else {
			// The error row's GUI method must be public and declared as (int, String); reflection
			// unboxes the Integer for the int parameter, and a method declared with Integer would
			// not be found.
			Object[] parameters = { new Integer(
			g_error), g_methodName };
			Class[] parametersTypes =
			new Class[] {
				int.class,
				stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass};
			/*
			 * TBD can we add another integer as a parametr to
			 * indicat the real screen that  is affected?
			 */
			status = processTableRow(
			m_rules.getTableErrorIndex(), parameters,
			parametersTypes);
		}
		m_logger.debug(
		"Exit reportErrorToGui"
			+ status);
		return status;
	}
	/**
	 * processTableRow method
	 * 
	 * g_index key for gui updater table
	 * g_arguments arguments of the method
	 * g_argumentsTypes types of the arguments
	 */
	int processTableRow(
	int g_index,
	Object[] g_arguments,
	Class[] g_argumentsTypes) {
		m_logger.debug(
		"Enter processTableRow :g_index "
			+ g_index
			+ " g_arguments "
			+ g_arguments
			+ " g_argumentsTypes "
			+ g_argumentsTypes);
		// Returns 0 on success and -1 when resolving or invoking the method throws; a null method
		// name is logged yet still returns 0.
		int status = 0;
		Object parent = null;
		String fullMethodName = null;
		int i = g_index;
		try {
			fullMethodName =
			m_rules.getMethodName(i);
			/*
			check for null
			*/
			if (fullMethodName != null) {
				/*
				 * may throw various reflection errors
				 */
				parent =
				getMethodParent(fullMethodName);
				/*
				 * throws various reflection errors
				 */
				invokeGuiMethod(
				parent,
				fullMethodName,
				g_arguments,
				g_argumentsTypes);
			} else {
				m_logger.error(
				"processTableRow: Error fullMethodName must not equals to null");
			}
		} catch (NoSuchMethodException e) {
			m_logger.error(
			formatError(
			"processTableRow: can't find method in row ",
			i,
			fullMethodName,
			e,
			m_screen,
			parent));
			status = -1;
		} catch (SecurityException e) {
			m_logger.error(
			formatError(
			"processTableRow: can't access method or field in row ",
			i,
			fullMethodName,
			e,
			m_screen,
			parent));
			status = -1;
		} catch (IllegalAccessException e) {
			m_logger.error(
			formatError(
			"processTableRow: Illegal Access in row",
			i,
			fullMethodName,
			e,
			m_screen,
			parent));
			status = -1;
		} catch (InvocationTargetException e) {
			m_logger.error(
			formatError(
			"processTableRow: Invocation Target error in row ",
			i,
			fullMethodName,
			e,
			m_screen,
			parent));
			status = -1;
		} catch (Exception e) {
			m_logger.error(
			formatError(
			"processTableRow: general error in row  ",
			i,
			fullMethodName,
			e,
			m_screen,
			parent));
			status = -1;
		}
		m_logger.debug(
		"Exit processTableRow"
			+ status);
		return status;
	}
	
	/**
	 * Calls the public method named by the last segment of g_fullPath on g_parent and returns its
	 * result, null for a void method. Checked reflection exceptions propagate to the caller, which
	 * logs them.
	 */
	Object invokeGuiMethod(
	Object g_parent,
	String g_fullPath,
	Object[] g_parameters,
	Class[] g_parametersType)
	throws
		NoSuchMethodException,
		InvocationTargetException,
		IllegalAccessException {
			m_logger.debug(
		"Enter invokeGuiMethod :g_parent "
			+ g_parent
			+ " g_fullPath "
			+ g_fullPath
			+ " g_parametersType "
			+ g_parametersType
			+ " g_parameters "
			+ g_parameters);
		Object ret = null;
		int i = 0;
		/*
		 * the method is looked up by the last part of the full path
		 */
		String m =
		extractName(g_fullPath);
		// getMethod sees public methods only, inherited ones included, and matches parameter types
		// exactly, so a method taking Object instead of String is not found. An exception thrown
		// inside the GUI method arrives wrapped in InvocationTargetException.
		ret =
		g_parent
			.getClass()
			.getMethod(
			m,
			g_parametersType)
			.invoke(
			g_parent,
			g_parameters);
				m_logger.debug(
		"Exit invokeGuiMethod"
			+ ret);
		return ret;
	}
	
	/**
	 * Main method for real time update. 
	 * Receives data object and calls real time update method
	 * that knows how the data object should be used. 
	 */
	public void updateRealTime(Object g_data) {
			m_logger.debug(
		"Enter updateRealTime :g_data "
			+ g_data);
		try {
			// The screen must declare a public realTimeUpdate(Object). Errors are only logged, and
			// the -1 index in the messages marks that no table row is involved.
			invokeGuiMethod(
			m_screen,
			REALTIME_UPDATE_METHOD,
			new Object[] { g_data },
			new Class[] { objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass });
		} catch (NoSuchMethodException e) {
			m_logger.error(
			formatError(
			"updateRealTime: can't find method ",
			-1,
			REALTIME_UPDATE_METHOD,
			e,
			m_screen,
			null));
		} catch (SecurityException e) {
			m_logger.error(
			formatError(
			"updateRealTime: can't access method  ",
			-1,
			REALTIME_UPDATE_METHOD,
			e,
			m_screen,
			null));
		} catch (IllegalAccessException e) {
			m_logger.error(
			formatError(
			"updateRealTime: Illegal Access in row",
			-1,
			REALTIME_UPDATE_METHOD,
			e,
			m_screen,
			null));
		} catch (InvocationTargetException e) {
			m_logger.error(
			formatError(
			"updateRealTime: Invocation Target error in row ",
			-1,
			REALTIME_UPDATE_METHOD,
			e,
			m_screen,
			null));
		} catch (Exception e) {
			m_logger.error(
			formatError(
			"updateRealTime: general error in row  ",
			-1,
			REALTIME_UPDATE_METHOD,
			e,
			m_screen,
			null));
		}
		m_logger.debug(
		"Exit updateRealTime");
	}
	/**
	 * getMethodArguments
	 * 
	 * returns an array of two elements: the argument types
	 * and the argument values
	 */
	Object[] getMethodArguments(
	DataObject g_dataObject,
	int g_index) {
		m_logger.debug(
		"Enter getMethodArguments :g_dataObject "
			+ g_dataObject
			+ " g_index "
			+ g_index);
		int i = -1;
		// Number of parameters in the data object; modes that pass every parameter size their
		// arrays from this count.
		int parametersNum =
		g_dataObject
			.getTotalNumOfParameters();
		/*
		 * couple of conditions: 
		 * 0. proper method from the table is checked by invocation
		 * 1. if error indicator is -2 then pass only error code
		 * 2. if error indicator is -1 then pass error code 
		 * and  all parameters, or according to the passed argument list
		 * 
		 */
		Object[] parameters;
		Class[] parametersTypes;
		int key = g_dataObject.getKey();
		int index = g_index;
		String[] sequence;
		int index_i = 0;
		Object[] ret = new Object[2];
		// Mode -2 gives the GUI method only the error code: error 7 yields values {7} and types
		// {int}.
		if (m_rules
			.checkForAddErrorArg(index)
			== -2) {
			parameters = new Object[1];
			parameters[0] = new Integer(g_dataObject.getError());
			parametersTypes = new Class[1];
			parametersTypes[0] = int.class;
		} else {
		// The sequence is read for every mode except -2; in mode -1 its length is read directly,
		// so it must not be null there.
		sequence = m_rules.getArgumentSequence(index);
		if (m_rules.checkForAddErrorArg(index)
			== -1) {
			// A one-element sequence in mode -1 means error code plus every parameter in order:
			// with 3 parameters the values are {error, p0, p1, p2} and the types {int, t0, t1,
			// t2}.
			if (sequence.length == 1) {
				i = 1;
				/*
				 * error should become a part of 
				 * parameter list -1 means all + error code
				 */
				parameters = new Object[parametersNum + i];
				parameters[0] = new Integer(g_dataObject.getError());
				parametersTypes = new Class[parametersNum + i];
				parametersTypes[0] = int.class;
				
				for (int j = 0; j < parametersNum; j++) {
					parameters[j + i] =
					g_dataObject.getParameterValue(j);
					parametersTypes[j + i] = getClassType(
					g_dataObject
					.getParameterType(j));
				}
			} else {
				// Slot 0 of the sequence is not read and holds the place of the error code; each
				// later entry is a decimal parameter index, so {"x","2","0"} gives {error, p2,
				// p0}.
				index_i = sequence.length;
				parameters = new Object[index_i];
				parameters[0] = new Integer(g_dataObject.getError());
				parametersTypes = new Class[index_i];
				parametersTypes[0] = int.class;
				
				for (int j = 1; j < index_i; j++) {
					try {
						int seqIndex =
						Integer.parseInt(sequence[j]);
						parameters[j] =
						g_dataObject.getParameterValue(seqIndex);
						parametersTypes[j] = getClassType(
						g_dataObject
						.getParameterType(seqIndex));
					} catch (Exception e) {
						m_logger.error(
						"\n getArguments: accessing error in Data Object value for i=  "
							+ j
							+ "check Sequence array in GuiUpdaterTable of index:  "
							+ index
							+ "DObj="
							+ g_dataObject);
					}
				}
			}
		} else {
			// For any other mode, a null sequence passes all parameters in their stored order with
			// no error code.
			if (sequence == null) {
				index_i =
				g_dataObject
					.getTotalNumOfParameters();
				parameters = new Object[index_i];
				parametersTypes = new Class[index_i];
				for (int j = 0; j < index_i; j++) {
					parameters[j] =
					g_dataObject.getParameterValue(j);
					parametersTypes[j] = getClassType(
					g_dataObject
					.getParameterType(j));
				}
			} else {
				/*
				 * simplify. form parameters and parametersTypes at once 
				 * TBD
				 */
				index_i = sequence.length;
				parameters = new Object[index_i];
				parametersTypes = new Class[index_i];
				for (int j = 0; j < index_i; j++) {
					try {
						int seqIndex =
						Integer.parseInt(sequence[j]);
						parameters[j] =
						g_dataObject.getParameterValue(seqIndex);
						parametersTypes[j] = getClassType(
						g_dataObject
						.getParameterType(seqIndex));
					} catch (Exception e) {
						m_logger.error(
						"\n getArguments: accessing error in Data Object value/Type for i=  "
							+ j
							+ "check Sequence array in GuiUpdaterTable of index:  "
							+ index
							+ "DObj="
							+ g_dataObject);
					}
				}
			}
		}
		}
		// Types first and values second, the order update unpacks.
		ret[0] = parametersTypes;
		ret[1] = parameters;
		m_logger.debug(
		"Exit getMethodArguments "
			+ ret);
		return ret;
	}
	/**
	 * getMethodParent - method returns a pointer that represents 
	 * either field or screen depending on the table index 
	 */
	Object getMethodParent(
	String g_fullMethodName)
	throws
		NoSuchFieldException,
		SecurityException,
		IllegalAccessException {
		m_logger.debug(
		"Enter getMethodParent :g_fullMethodName "
			+ g_fullMethodName);
		Object ret = null;
		String path =
		extractPath(g_fullMethodName);
		
		// No dot past position 0 means the method belongs to the screen itself.
		if (path == null) {
			/* no path: the method belongs to the screen itself */
			ret = m_screen;
		} else {
			ret =
			getFieldClassInstance(
			path,
			m_screen);
		}
		m_logger.debug(
		"Exit getMethodParent "
			+ ret);
		return ret;
	}
	/**
	 * Resolves a dot separated field path starting from the window instance.
	 * 
	 * NOTE: fields may be nested
	 * 
	 * @param g_fieldName
	 * @param g_windowInstance
	 * @return
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 */
	private Object getFieldClassInstance(
	String g_fieldName,
	Object g_windowInstance)
	throws
		NoSuchFieldException,
		SecurityException,
		IllegalAccessException {
			m_logger.debug(
		"Enter getFieldClassInstance :g_fieldName "
			+ g_fieldName
			+ " g_windowInstance "
			+ g_windowInstance);
		// Each dot-separated token names a public field read from the object reached so far:
		// "panel.grid" reads screen.panel, then that object's grid. A null intermediate value
		// makes the next step throw NullPointerException, which is not caught here.
		StringTokenizer st =
		new StringTokenizer(
		g_fieldName,
		".");
		Object ret = g_windowInstance;
		String currentField = null;
		try {
			while (st.hasMoreTokens()) {
				currentField = st.nextToken();
				ret =
				(ret
					.getClass()
					.getField(currentField)
					.get(
						ret));
			}
		} catch (NoSuchFieldException e) {
			m_logger.error(
			"getFieldClassInstance: "
				+ e
				+ " "
				+ currentField
				+ " Full Path:"
				+ g_fieldName);
			// Each checked failure is logged with the failing segment and rethrown unchanged, so
			// processTableRow ends with status -1.
			throw e;
		} catch (IllegalAccessException e) {
			m_logger.error(
			"getFieldClassInstance:"
				+ e
				+ " "
				+ currentField
				+ " Full Path:"
				+ g_fieldName);
			throw e;
		} catch (SecurityException e) {
			m_logger.error(
			"getFieldClassInstance:"
				+ e
				+ " "
				+ currentField
				+ " Full Path:"
				+ g_fieldName);
			throw e;
		}
		m_logger.debug(
		"Exit getFieldClassInstance "
			+ ret);
		return ret;
	}
	
	/**
	 * Builds a multi-line log message; g_screen must not be null because its class name is read,
	 * while a null parent prints as "null".
	 */
	private String formatError(
	String g_message,
	int g_index,
	String g_fullMethodName,
	Object g_exc,
	Object g_screen,
	Object g_parent) {
		String parentName = null;
		if (g_parent != null) {
			parentName = g_parent.getClass().getName();
		}
		return new String(
		g_message
			+ " "
			+ g_index
			+ "\n Full Name: "
			+ g_fullMethodName
			+ "\n Exception: "
			+ g_exc
			+ "\n screen: "
			+ g_screen.getClass().getName()
			+ "\n parent: "
			+ parentName);
	}
	/**
	 * extractName
	 * 
	 * @param g_fullPath
	 */
	String extractName(String g_fullPath) {
		m_logger.debug(
		"Enter extractName :g_fullPath "
			+ g_fullPath);
		int index;
		String ret = g_fullPath;
		// "panel.grid.setRows" gives "setRows"; a string with no dot, or whose only dot is at
		// position 0, is returned whole.
		index = g_fullPath.lastIndexOf(".");
		if (index > 0) {
			ret = g_fullPath.substring(index + 1);
		}
		m_logger.debug(
		"Exit extractName "
			+ ret);
		return ret;
	}
	
	String extractPath(String g_fullPath) {
		m_logger.debug(
		"Enter extractPath :g_fullPath "
			+ g_fullPath);
		int index;
		String ret = null;
		// Counterpart of extractName: "panel.grid.setRows" gives "panel.grid", and a name with no
		// dot past position 0 gives null, which getMethodParent takes to mean the screen.
		index = g_fullPath.lastIndexOf(".");
		if (index > 0) {
			ret = g_fullPath.substring(0, index);
		}
		m_logger.debug(
		"Exit extractPath "
			+ ret);
		return ret;
	}
	/**
	 * returns the class of the type
	 * that should be passed as a parameter of a method
	 * 
	 * check if we can get it without hardcoding
	 */
	public static Class getClassType(String g_parameterType) {
		m_logger.debug("Enter extractPath :g_parameterType "+g_parameterType);
		Class classType = null;
		if (g_parameterType.equals("String")) {
			classType = stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
		} else if (g_parameterType.equals("String[]")) {
			// Array classes are loaded by their JVM binary names: "[I" is int[] and
			// "[Ljava.lang.String;" is String[].
			classType = stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass;
		} else if (g_parameterType.equals("int")) {
			classType = int.class;
		} else if (g_parameterType.equals("int[]")) {
			classType = intArrayClass == null ? (intArrayClass = loadClass("[I")) : intArrayClass;
		} else if (g_parameterType.equals("Integer")) {
			classType = integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass;
		} else if (g_parameterType.equals("Integer[]")) {
			classType = integerObjectArrayClass == null ? (integerObjectArrayClass = loadClass("[Ljava.lang.Integer;")) : integerObjectArrayClass;
		} else if (g_parameterType.equals("boolean")) {
			classType = boolean.class;
		} else if (g_parameterType.equals("boolean[]")) {
			classType = booleanArrayClass == null ? (booleanArrayClass = loadClass("[Z")) : booleanArrayClass;
		} else if (g_parameterType.equals("Boolean")) {
			classType = booleanClass == null ? (booleanClass = loadClass("java.lang.Boolean")) : booleanClass;
		} else if (g_parameterType.equals("Boolean[]")) {
			classType = booleanObjectArrayClass == null ? (booleanObjectArrayClass = loadClass("[Ljava.lang.Boolean;"))  : booleanObjectArrayClass;
		} else if (g_parameterType.equals("Float")) {
			classType = floatClass == null ? (floatClass = loadClass("java.lang.Float")) : floatClass;
		} else if (g_parameterType.equals("Float[]")) {
			classType = floatObjectArrayClass == null ? (floatObjectArrayClass = loadClass("[Ljava.lang.Float;")) : floatObjectArrayClass;
		} else if (g_parameterType.equals("float")) {
			classType = float.class;
		} else if (g_parameterType.equals("float[]")) {
			classType = floatArrayClass == null ? (floatArrayClass = loadClass("[F")) : floatArrayClass;
		} else if (g_parameterType.equals("Double")) {
			classType = doubleClass == null ? (doubleClass = loadClass("java.lang.Double")) : doubleClass;
		} else if (g_parameterType.equals("Double[]")) {
			classType = doubleObjectArrayClass == null ? (doubleObjectArrayClass = loadClass("[Ljava.lang.Double;")) : doubleObjectArrayClass;
		} else if (g_parameterType.equals("double")) {
			classType = double.class;
		} else if (g_parameterType.equals("double[]")) {
			classType = doubleArrayClass == null ? (doubleArrayClass = loadClass("[D")) : doubleArrayClass;
		} else if (g_parameterType.equals("Long")) {
			classType = longClass == null ? (longClass = loadClass("java.lang.Long")) : longClass;
		} else if (g_parameterType.equals("Long[]")) {
			classType = longObjectArrayClass == null ? (longObjectArrayClass = loadClass("[Ljava.lang.Long;")) : longObjectArrayClass;
		} else if (g_parameterType.equals("long")) {
			classType = long.class;
		} else if (g_parameterType.equals("long[]")) {
			classType = longArrayClass == null ? (longArrayClass = loadClass("[J")) : longArrayClass;
		} else if (g_parameterType.equals("Short")) {
			classType = shortClass == null ? (shortClass = loadClass("java.lang.Short")) : shortClass;
		} else if (g_parameterType.equals("Short[]")) {
			classType = shortObjectArrayClass == null ? (shortObjectArrayClass = loadClass("[Ljava.lang.Short;")) : shortObjectArrayClass;
		} else if (g_parameterType.equals("short")) {
			classType = short.class;
		} else if (g_parameterType.equals("short[]")) {
			classType = shortArrayClass == null ? (shortArrayClass = loadClass("[S")) : shortArrayClass;
		} else if (g_parameterType.equals("Character")) {
			classType = characterClass == null ? (characterClass = loadClass("java.lang.Character")) : characterClass;
		} else if (g_parameterType.equals("Character[]")) {
			classType = characterObjectArrayClass == null ? (characterObjectArrayClass = loadClass("[Ljava.lang.Character;")) : characterObjectArrayClass;
		} else if (g_parameterType.equals("char")) {
			classType = char.class;
		} else if (g_parameterType.equals("char[]")) {
			classType = charArrayClass == null ? (charArrayClass = loadClass("[C")) : charArrayClass;
		} else if (g_parameterType.equals("Byte")) {
			classType = byteClass == null ? (byteClass = loadClass("java.lang.Byte")) : byteClass;
		} else if (g_parameterType.equals("Byte[]")) {
			classType = byteObjectArrayClass == null ? (byteObjectArrayClass = loadClass("[Ljava.lang.Byte;")) : byteObjectArrayClass;
		} else if (g_parameterType.equals("byte")) {
			classType = byte.class;
		} else if (g_parameterType.equals("byte[]")) {
			classType = byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass;
		} else if (g_parameterType.equals("Object")) {
			classType = objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass;
		} else if (g_parameterType.equals("Object[]")) {
			classType = objectArrayClass == null ? (objectArrayClass = loadClass("[Ljava.lang.Object;")) : objectArrayClass;
		
		} else {
			
			classType = objectClass == null ? (objectClass = loadClass("java.lang.Object")) : objectClass;					
		}
		m_logger.debug("Exit getClassType "+classType);
		return classType;
	}

	/**
	 * Lazily filled cache shared by getClassType, reportErrorToGui and updateRealTime; each field
	 * stays null until its type is first requested.
	 */
	static Class stringClass;
	static Class objectClass;
	static Class stringArrayClass;
	static Class intArrayClass;
	static Class integerClass;
	static Class integerObjectArrayClass;
	static Class booleanArrayClass;
	static Class booleanClass;
	static Class booleanObjectArrayClass;
	static Class floatClass;
	static Class floatObjectArrayClass;
	static Class floatArrayClass;
	static Class doubleClass;
	static Class doubleObjectArrayClass;
	static Class doubleArrayClass;
	static Class longClass;
	static Class longObjectArrayClass;
	static Class longArrayClass;
	static Class shortClass;
	static Class shortObjectArrayClass;
	static Class shortArrayClass;
	static Class characterClass;
	static Class characterObjectArrayClass;
	static Class charArrayClass;
	static Class byteClass;
	static Class byteObjectArrayClass;
	static Class byteArrayClass;
	static Class objectArrayClass;

	/**
	 * Wraps Class.forName and turns the checked ClassNotFoundException into an unchecked
	 * NoClassDefFoundError, so the lookups can sit inside conditional expressions without try
	 * blocks.
	 */
	static Class loadClass(String className)
		throws NoClassDefFoundError
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
