package rss.gui.shell;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

import rss.datahandling.DataHandler;
import rss.gui.configuration.ConfigWindow;

/**
 * <p>Title: RadioShell</p>
 * <p>Description: This class is responsible for providing a JInternalFrame
 * which is responsible for holding the MVC view.</p>
 *
 */

public class RssConfigWindow extends JInternalFrame
{

	private static final String TITLE = "Config Frame";

	private final String CONFIG_WINDOW_CLASS = "ConfigWindow";
	private final String CONFIG_WINDOW_PACKAGE = "rss.gui.configuration.";

	private static Logger log = Logger.getLogger(RssConfigWindow.class.getName());

	private Hashtable configWindows;
	private ConfigWindow currentConfigWindow;
	private String currentConfigWindowName;

	/**
	 * Default constructer. Creates an empty, non-resizable frame.
	 */
	public RssConfigWindow()
	{
		super(TITLE, false, false, false, false);
		setName(TITLE);
		configWindows = new Hashtable();
		currentConfigWindow = null;
		currentConfigWindowName = null;
		getContentPane().setLayout(new GridBagLayout());
	}

	/**
	 * Called when the model in data handler has changed.
	 * If a config window for the current form has already been created a
	 * reference is taken to it otherwise it is instantiated.
	 * <br>
	 * <strong>rss.gui.configuration.XXXConfigWindow</strong>
	 * where XXX is the name returned by
	 * DataHandler.getInstance().getCurrentFormName()
	 * <br>
	 * Once this reference has been retrieved and instantiated and a config window found,
	 * the focus is set to the currentConfigWindow.<p>
	 */
	public void modelChanged()
	{
		String formName;
		boolean isNewModel;

		formName = DataHandler.getInstance().getCurrentFormName();
		isNewModel = false;

		if (formName != null)
		{
			// Nothing is rebuilt when the form name is unchanged; only modelChanged is forwarded
			// below.
			if (!formName.equals(currentConfigWindowName))
			{
				currentConfigWindowName = formName;
				currentConfigWindow = (ConfigWindow)configWindows.get(formName);

				if (currentConfigWindow == null)
				{
					try
					{
						Object configWindow;
						// The class name is built by convention, e.g. form name Foo gives
						// rss.gui.configuration.FooConfigWindow; it must have a public no-argument
						// constructor.
						configWindow = Class
							.forName(CONFIG_WINDOW_PACKAGE + formName + CONFIG_WINDOW_CLASS)
							.newInstance();

						if (configWindow != null)
						{
							currentConfigWindow = (ConfigWindow)configWindow;
							// Instances are cached per form name so switching back reuses the same
							// window and its state.
							configWindows.put(formName, currentConfigWindow);
							isNewModel = true;
						}
						else
						{
							log.fatal(
								"Unable to instantiate the class ["
									+ CONFIG_WINDOW_PACKAGE
									+ formName
									+ CONFIG_WINDOW_CLASS
									+ "].");
						}
					}
					catch (ClassNotFoundException cnfx)
					{
						log.fatal(
							"Unable to instantiate the class ["
								+ CONFIG_WINDOW_PACKAGE
								+ formName
								+ CONFIG_WINDOW_CLASS
								+ "].",
							cnfx);
					}
					catch (IllegalAccessException iax)
					{
						log.fatal(
							"Unable to instantiate the class ["
								+ CONFIG_WINDOW_PACKAGE
								+ formName
								+ CONFIG_WINDOW_CLASS
								+ "].",
							iax);
					}
					catch (InstantiationException inx)
					{
						log.fatal(
							"Unable to instantiate the class ["
								+ CONFIG_WINDOW_PACKAGE
								+ formName
								+ CONFIG_WINDOW_CLASS
								+ "].",
							inx);
					}
				}
				else
					isNewModel = true;

				if (currentConfigWindow != null)
				{
					JPanel border;
					border = new JPanel();
					// A zero preferred size keeps the filler from enlarging the packed frame; it
					// only absorbs extra space.
					border.setPreferredSize(new Dimension(0, 0));

					//filler placed in a far row below the form's content to take up the spare space
					currentConfigWindow.add(
						border,
						new GridBagConstraints(
							0,
							511,
							GridBagConstraints.REMAINDER,
							GridBagConstraints.REMAINDER,
							1.0,
							1.0,
							GridBagConstraints.NORTHWEST,
							GridBagConstraints.BOTH,
							new Insets(0, 0, 0, 0),
							0,
							0));

					setContentPane(currentConfigWindow);
					pack();
					setSize(currentConfigWindow.getSize());
				}
				else
					log.error("Config window could not be found.");

			}
		}
		else
		{
			// Clearing the form disables focus on the old window before it is dropped.
			if (currentConfigWindow != null)
				currentConfigWindow.setFocusable(false);

			currentConfigWindow = null;
			currentConfigWindowName = null;
		}

		if (currentConfigWindow != null)
		{
			//tell the config window that the model has changed
			currentConfigWindow.modelChanged();

			//only set the focus if it is a new model
			if (isNewModel)
			{
				currentConfigWindow.setFocusable(true);
				currentConfigWindow.setFocus();
			}
		}
		else
		{
			JPanel emptyPanel;
			emptyPanel = new JPanel();
			emptyPanel.setName("EmptyPanel");
			setContentPane(emptyPanel);
		}
	}

	/**
	 * Wrapper to set focus to a config window
	 */
	public void setFocus()
	{
		if (currentConfigWindow != null)
			currentConfigWindow.setFocus();
	}

}
