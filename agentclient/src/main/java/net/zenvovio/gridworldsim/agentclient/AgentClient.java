package net.zenvovio.gridworldsim.agentclient;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.zenvovio.gridworldsim.clientcommons.BrowserLauncher;
import net.zenvovio.gridworldsim.clientcommons.ConnectionData;
import net.zenvovio.gridworldsim.clientcommons.GridObjectsTreeCellRenderer;
import net.zenvovio.gridworldsim.clientcommons.GridObjectsTreeModel;
import net.zenvovio.gridworldsim.clientcommons.GridTable;
import net.zenvovio.gridworldsim.clientcommons.GridTableModel;
import net.zenvovio.gridworldsim.clientcommons.ObjectDetailsUpdater;
import net.zenvovio.gridworldsim.clientcommons.RcvdMsgUpdater;
import net.zenvovio.gridworldsim.clientcommons.ResourceLoader;
import net.zenvovio.gridworldsim.clientcommons.UpdaterThread;
import net.zenvovio.gridworldsim.clientcommons.events.DisconnectedEvent;
import net.zenvovio.gridworldsim.clientcommons.events.DisconnectedListener;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionEvent;
import net.zenvovio.gridworldsim.clientcommons.events.NewGridWorldPerceptionListener;
import net.zenvovio.gridworldsim.commons.ActionRequestOp;
import net.zenvovio.gridworldsim.commons.ConnectionException;
import net.zenvovio.gridworldsim.commons.HelperFunctions;
import net.zenvovio.gridworldsim.serverapi.ActionRequestSender;
import net.zenvovio.gridworldsim.serverapi.ClientQueueItem;
import net.zenvovio.gridworldsim.serverapi.MessageRequest;
import net.zenvovio.gridworldsim.serverapi.ServerConnection;
import net.zenvovio.gridworldsim.serverapi.perceptions.AgentPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridObjectPerception;
import net.zenvovio.gridworldsim.serverapi.perceptions.GridWorldPerception;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * This class is a JFrame used to call agent actions on the server and show
 * server responses.
 */
public class AgentClient extends JFrame implements
		NewGridWorldPerceptionListener, DisconnectedListener {

	/**
	 * The {@link Logger} for this class.
	 */
	private static final Logger logger = Logger.getLogger(AgentClient.class);

	/**
	 * The {@link ActionRequestSender} that is used to send the agent actions to
	 * the server.
	 */
	private ActionRequestSender agentActions;

	/**
	 * This object is responsible for updating the received messages text area.
	 */
	private final RcvdMsgUpdater rcvdMsgUpdater;

	/**
	 * This object is responsible for updating the object details text area.
	 */
	private final ObjectDetailsUpdater odUpdater;

	/**
	 * The {@link GridTableModel} for the {@link GridTable}.
	 */
	private GridTableModel tableModel;

	/**
	 * The {@link GridObjectsTreeModel} for the table cell contents tree
	 */
	private GridObjectsTreeModel treeModel;

	/**
	 * This field is the current {@link GridWorldPerception} for the client.
	 */
	private GridWorldPerception gwPercept;

	/**
	 * This field is the {@link String} which serves as the first name in a
	 * declare-accept action.
	 */
	private String declareAcceptString;

	/**
	 * This field is <code>true</code> iff <code>declareAcceptString</code> is
	 * an object.
	 */
	private boolean firstAcceptIsObject;

	/**
	 * This field is the {@link String} which serves as the first name in a
	 * recall-accept action.
	 */
	private String recallAcceptString;

	/**
	 * This field is <code>true</code> iff <code>recallAcceptString</code> is an
	 * object.
	 */
	private boolean firstRecallIsObject;

	/**
	 * This field is the {@link String} which serves as the first name in a
	 * hand-over action.
	 */
	private String handOverString;

	/**
	 * This field is <code>true</code> iff <code>handOverString</code> is an
	 * object.
	 */
	private boolean firstHandOverIsObject;

	/**
	 * The renderer used for the cell contents tree.
	 */
	private GridObjectsTreeCellRenderer treeRenderer;

	/**
	 * The model for the combo box to selected the grid or inventory selected
	 * objects should be loaded to.
	 */
	private LoadComboBoxModel lcbModel;

	/**
	 * The thread which dispatches incoming items to the perception listeners.
	 */
	private UpdaterThread updaterThread;

	/**
	 * The connection to the server.
	 */
	private ServerConnection serverConnection;

	/**
	 * The table model for the parameter table.
	 */
	private final ParameterTableModel paraTableModel;

	/**
	 * This boolean indicates whether the client is currently disconnecting on
	 * purpose.
	 */
	private boolean disconnectedOnPurpose;

	/**
	 * This boolean indicates whether a disconnection still has to be processed.
	 */
	private boolean disconnectionNeed;

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton aboutButton;

	private JDialog aboutDialog;

	private JEditorPane aboutEditorPane;

	private JMenuItem aboutMenuItem;

	private JScrollPane aboutScrollPane;

	private JButton acceptAllButton;

	private JButton acceptButton;

	private JLabel acceptLabel;

	private JPanel actionsPanel;

	private JScrollPane actionsScrollPane;

	private JButton addParameterButton;

	private JPanel buttonsPanel;

	private JButton cancelAcceptButton;

	private JButton cancelButton;

	private JButton cancelHandOverButton;

	private JButton cancelRecallButton;

	private JLabel cellContentLabel;

	private JTree cellContentTree;

	private JButton clearParameterButton;

	private JButton connectButton;

	private JDialog connectDialog;

	private JMenu connectMenu;

	private JMenuItem connectMenuItem;

	private JPanel contentsPanel;

	private JComboBox directionComboBox;

	private JMenuItem disconnectMenuItem;

	private JTable gridTable;

	private JScrollPane gridTableScrollPane;

	private JButton handOverButton;

	private JLabel handOverLabel;

	private JLabel hostLabel;

	private JTextField hostTextField;

	private JTextField internalStateField;

	private JLabel internalStateLabel;

	private JSeparator jSeparator1;

	private JSeparator jSeparator2;

	private JButton loadButton;

	private JComboBox loadComboBox;

	private JButton lockButton;

	private JPasswordField lockPasswordField;

	private JLabel loginLabel;

	private JTextField loginTextField;

	private JPanel lowerLeftPanel;

	private JMenuBar menuBar;

	private JPanel messagePanel;

	private JPanel miscActionsPanel;

	private JScrollPane miscActionsScrollPane;

	private JButton moveButton;

	private JButton noOpButton;

	private JLabel objectDetailsLabel;

	private JScrollPane objectDetailsScrollPane;

	private JTextArea objectDetailsTextArea;

	private JLabel parameterNameLabel;

	private JTextField parameterNameTextField;

	private JTable parameterTable;

	private JScrollPane parameterTableScrollPane;

	private JTextField parameterTypeTextField;

	private JLabel parameterValueLabel;

	private JTextField parameterValueTextField;

	private JPasswordField passwordField;

	private JLabel passwordLabel;

	private JLabel portLabel;

	private JTextField portTextField;

	private JMenuItem quitMenuItem;

	private JScrollPane rcvdMsgScrollPane;

	private JTextArea rcvdMsgTextArea;

	private JButton recallAllButton;

	private JButton recallButton;

	private JLabel recallLabel;

	private JLabel receivedMessageLabel;

	private JButton releaseButton;

	private JButton saveDefaultButton;

	private JButton selectOwnAgentButton;

	private JLabel sendMessageLabel;

	private JTextField sendMessageTextField;

	private JButton sendParameterButton;

	private JButton sendPrivateButton;

	private JButton sendPublicButton;

	private JButton takeButton;

	private JLabel timeLabel;

	private JScrollPane treeScrollPane;

	private JLabel typeLabel;

	private JButton unloadButton;

	private JComboBox unloadComboBox;

	private JButton unlockButton;

	// End of variables declaration//GEN-END:variables

	/**
	 * Constructor which creates a new <code>AgentClient</code> object and
	 * intializes the look and feel and the components.
	 */
	public AgentClient() {

		super();

		ImageIcon gridSmall = ResourceLoader.getGridWorldSimIcon(false);
		setIconImage(gridSmall.getImage());

		// Create the models of this object.
		lcbModel = new LoadComboBoxModel();

		treeModel = new GridObjectsTreeModel(new DefaultMutableTreeNode(
				"Contents"));
		tableModel = new GridTableModel();
		paraTableModel = new ParameterTableModel();

		disconnectedOnPurpose = false;
		disconnectionNeed = false;

		// On Mac OS X, use the native look and feel.
		String osName = System.getProperty("os.name").toLowerCase();
		boolean isMac = osName.startsWith("mac os x");
		// The look and feel has to be changed before initComponents, because components only pick
		// up the look and feel that is active when they are created. If it cannot be set, only a
		// warning is logged and the default look and feel stays in effect.
		if (isMac) {
			try {
				UIManager.setLookAndFeel(UIManager
						.getSystemLookAndFeelClassName());
			} catch (ClassNotFoundException ex) {
				logger.warn("Can't set native look and feel"); //$NON-NLS-1$
			} catch (InstantiationException ex) {
				logger.warn("Can't set native look and feel"); //$NON-NLS-1$
			} catch (IllegalAccessException ex) {
				logger.warn("Can't set native look and feel"); //$NON-NLS-1$
			} catch (UnsupportedLookAndFeelException ex) {
				logger.warn("Can't set native look and feel"); //$NON-NLS-1$
			}

			// Use the screen menu bar on the Mac.
			System.setProperty("apple.laf.useScreenMenuBar", //$NON-NLS-1$
					"true"); //$NON-NLS-1$
		}
		initComponents();

		// Print the number of bindings in the scroll pane input map
		System.out.println(actionsScrollPane.getInputMap().size());

		// Set special border and color
		// for the GridWorld table

		Border border = BorderFactory.createMatteBorder(1, 1, 1, 1, Color.BLACK);

		gridTable.setBorder(border);

		// Initialize the about dialog.
		BrowserLauncher bLauncher = new BrowserLauncher();
		// Hyperlinks activated in the about page are handed to the BrowserLauncher.
		aboutEditorPane.addHyperlinkListener(bLauncher);

		aboutDialog.setIconImage(gridSmall.getImage());

		try {
			// If the about document cannot be loaded, only a warning is logged and the dialog
			// shows an empty pane.
			aboutEditorPane.setPage(ResourceLoader.getAboutDocument());
		} catch (IOException ex) {
			logger.warn("Couldn't load the document for the about dialog"); //$NON-NLS-1$
		}

		((GridTable) gridTable).configure(gridTableScrollPane);
		gridTable.setGridColor(Color.gray);

		// Initialize the other components.
		setConnectionDefaultData();

		// The tree model gets a reference to the tree it feeds. Both the table model and the tree
		// model were created before initComponents, and both are also registered as grid table
		// listeners below.
		treeModel.setTree(this.cellContentTree);
		// getCurrentSelectedTreeValue reads only one selection path. Single selection mode makes
		// sure that is the whole selection.
		cellContentTree.getSelectionModel().setSelectionMode(
				javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		// Activate the custom tree cell renderer.
		treeRenderer = new GridObjectsTreeCellRenderer();
		cellContentTree.setCellRenderer(treeRenderer);

		// Both updaters wrap text areas that exist only once initComponents has run, so they
		// cannot be created earlier. They are final fields, so this is their only assignment.
		rcvdMsgUpdater = new RcvdMsgUpdater(rcvdMsgTextArea);
		odUpdater = new ObjectDetailsUpdater(objectDetailsTextArea);

		// Register the models for the events of the grid table.
		((GridTable) gridTable).addEventListener(lcbModel);
		((GridTable) gridTable).addEventListener(treeModel);
		// The grid table also receives the component events (such as resizing) of the scroll pane
		// that holds it. The field is declared as JTable, so it is cast to GridTable for this.
		gridTableScrollPane.addComponentListener((GridTable) gridTable);

	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// The connect dialog is modal. setVisible(true) blocks its caller until a successful
		// connect or Cancel hides the dialog again.
		connectDialog = new JDialog(this, true);
		connectButton = new JButton();
		hostTextField = new JTextField();
		hostLabel = new JLabel();
		portLabel = new JLabel();
		loginLabel = new JLabel();
		passwordLabel = new JLabel();
		portTextField = new JTextField();
		cancelButton = new JButton();
		loginTextField = new JTextField();
		passwordField = new JPasswordField();
		saveDefaultButton = new JButton();
		aboutDialog = new JDialog();
		aboutScrollPane = new JScrollPane();
		aboutEditorPane = new JEditorPane();
		aboutButton = new JButton();
		gridTableScrollPane = new JScrollPane();
		gridTable = new GridTable();
		miscActionsScrollPane = new JScrollPane();
		miscActionsPanel = new JPanel();
		messagePanel = new JPanel();
		rcvdMsgScrollPane = new JScrollPane();
		rcvdMsgTextArea = new JTextArea();
		receivedMessageLabel = new JLabel();
		timeLabel = new JLabel();
		lowerLeftPanel = new JPanel();
		sendMessageLabel = new JLabel();
		sendMessageTextField = new JTextField();
		sendPrivateButton = new JButton();
		sendPublicButton = new JButton();
		internalStateLabel = new JLabel();
		internalStateField = new JTextField();
		jSeparator1 = new JSeparator();
		typeLabel = new JLabel();
		parameterTypeTextField = new JTextField();
		parameterTableScrollPane = new JScrollPane();
		parameterTable = new JTable();
		parameterNameLabel = new JLabel();
		parameterNameTextField = new JTextField();
		parameterValueLabel = new JLabel();
		parameterValueTextField = new JTextField();
		addParameterButton = new JButton();
		clearParameterButton = new JButton();
		sendParameterButton = new JButton();
		jSeparator2 = new JSeparator();
		selectOwnAgentButton = new JButton();
		noOpButton = new JButton();
		actionsScrollPane = new JScrollPane();
		actionsPanel = new JPanel();
		contentsPanel = new JPanel();
		treeScrollPane = new JScrollPane();
		cellContentTree = new JTree();
		objectDetailsScrollPane = new JScrollPane();
		objectDetailsTextArea = new JTextArea();
		cellContentLabel = new JLabel();
		objectDetailsLabel = new JLabel();
		buttonsPanel = new JPanel();
		moveButton = new JButton();
		directionComboBox = new JComboBox<>();
		takeButton = new JButton();
		releaseButton = new JButton();
		loadButton = new JButton();
		loadComboBox = new JComboBox<>();
		unloadButton = new JButton();
		unloadComboBox = new JComboBox<>();
		handOverLabel = new JLabel();
		handOverButton = new JButton();
		cancelHandOverButton = new JButton();
		acceptAllButton = new JButton();
		recallAllButton = new JButton();
		acceptLabel = new JLabel();
		acceptButton = new JButton();
		cancelAcceptButton = new JButton();
		recallLabel = new JLabel();
		recallButton = new JButton();
		cancelRecallButton = new JButton();
		lockPasswordField = new JPasswordField();
		lockButton = new JButton();
		unlockButton = new JButton();
		menuBar = new JMenuBar();
		connectMenu = new JMenu();
		connectMenuItem = new JMenuItem();
		disconnectMenuItem = new JMenuItem();
		aboutMenuItem = new JMenuItem();
		quitMenuItem = new JMenuItem();

		connectDialog.setTitle("Connect"); //$NON-NLS-1$
		connectDialog.setResizable(false);
		connectButton.setText("Connect"); //$NON-NLS-1$
		connectButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connectButtonActionPerformed(evt);
			}
		});

		hostLabel.setText("Host"); //$NON-NLS-1$
		loginLabel.setText("Login"); //$NON-NLS-1$
		portLabel.setText("Port"); //$NON-NLS-1$
		passwordLabel.setText("Password"); //$NON-NLS-1$
		cancelButton.setText("Cancel"); //$NON-NLS-1$
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelButtonActionPerformed(evt);
			}
		});

		saveDefaultButton.setText("Save as Default"); //$NON-NLS-1$
		saveDefaultButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				saveDefaultButtonActionPerformed(evt);
			}
		});

		GroupLayout connectDialogLayout = new GroupLayout(connectDialog.getContentPane());
		connectDialog.getContentPane().setLayout(connectDialogLayout);
		connectDialogLayout.setHorizontalGroup(
			connectDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(connectDialogLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(connectDialogLayout.createSequentialGroup()
						.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(hostLabel)
							.addComponent(portLabel))
						.addGap(19, 19, 19))
					.addComponent(passwordLabel)
					.addComponent(loginLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(portTextField, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
					.addComponent(hostTextField, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
					.addComponent(loginTextField, GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
					.addComponent(passwordField))
				.addGap(60, 60, 60)
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(saveDefaultButton)
					.addComponent(connectButton)
					.addComponent(cancelButton))
				.addContainerGap(15, Short.MAX_VALUE))
		);
		connectDialogLayout.setVerticalGroup(
			connectDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(connectDialogLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(hostLabel)
					.addComponent(hostTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(connectButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(portLabel)
					.addComponent(portTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(saveDefaultButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(loginTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(loginLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(connectDialogLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(passwordLabel)
					.addComponent(passwordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent(cancelButton))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		aboutDialog.setTitle("About GridWorldSim"); //$NON-NLS-1$
		aboutDialog.setResizable(false);
		aboutEditorPane.setEditable(false);
		aboutScrollPane.setViewportView(aboutEditorPane);

		aboutButton.setText("OK"); //$NON-NLS-1$
		aboutButton.setMaximumSize(new java.awt.Dimension(25, 25));
		aboutButton.setMinimumSize(new java.awt.Dimension(25, 25));
		aboutButton.setPreferredSize(new java.awt.Dimension(25, 25));
		aboutButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutButtonActionPerformed(evt);
			}
		});

		GroupLayout aboutDialogLayout = new GroupLayout(aboutDialog.getContentPane());
		aboutDialog.getContentPane().setLayout(aboutDialogLayout);
		aboutDialogLayout.setHorizontalGroup(
			aboutDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(aboutDialogLayout.createSequentialGroup()
				.addGap(228, 228, 228)
				.addComponent(aboutButton, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(248, Short.MAX_VALUE))
			.addComponent(aboutScrollPane, GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
		);
		aboutDialogLayout.setVerticalGroup(
			aboutDialogLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, aboutDialogLayout.createSequentialGroup()
				.addComponent(aboutScrollPane, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(aboutButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("GridWorldSim Agent Client"); //$NON-NLS-1$
		// Nearly every component gets the same pair of key listeners. This way the movement keys
		// work wherever the focus happens to be, except in the text and password fields, which
		// have none.
		gridTableScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				gridTableScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				gridTableScrollPaneKeyTyped(evt);
			}
		});

		// The grid table uses the model created in the constructor. There is no header row, and
		// with auto-resize off the columns keep their set widths, so the scroll pane scrolls
		// instead of squeezing the cells.
		gridTable.setModel(tableModel);
		gridTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		gridTable.setTableHeader(null);
		gridTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				gridTableKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				gridTableKeyTyped(evt);
			}
		});

		gridTableScrollPane.setViewportView(gridTable);

		miscActionsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		miscActionsScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				miscActionsScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				miscActionsScrollPaneKeyTyped(evt);
			}
		});

		miscActionsPanel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				miscActionsPanelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				miscActionsPanelKeyTyped(evt);
			}
		});

		messagePanel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				messagePanelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				messagePanelKeyTyped(evt);
			}
		});

		rcvdMsgScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				rcvdMsgScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				rcvdMsgScrollPaneKeyTyped(evt);
			}
		});

		rcvdMsgTextArea.setColumns(20);
		rcvdMsgTextArea.setEditable(false);
		rcvdMsgTextArea.setLineWrap(true);
		rcvdMsgTextArea.setRows(5);
		rcvdMsgTextArea.setWrapStyleWord(true);
		// Like the other working controls, this area stays disabled until enableUI runs after a
		// successful connect.
		rcvdMsgTextArea.setEnabled(false);
		rcvdMsgTextArea.setMinimumSize(new java.awt.Dimension(59, 30));
		rcvdMsgTextArea.setPreferredSize(new java.awt.Dimension(59, 30));
		rcvdMsgTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				rcvdMsgTextAreaKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				rcvdMsgTextAreaKeyTyped(evt);
			}
		});

		rcvdMsgScrollPane.setViewportView(rcvdMsgTextArea);

		receivedMessageLabel.setText("Received Messages"); //$NON-NLS-1$
		receivedMessageLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				receivedMessageLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				receivedMessageLabelKeyTyped(evt);
			}
		});

		timeLabel.setText("Time: (no perception)"); //$NON-NLS-1$
		timeLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				timeLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				timeLabelKeyTyped(evt);
			}
		});

		GroupLayout messagePanelLayout = new GroupLayout(messagePanel);
		messagePanel.setLayout(messagePanelLayout);
		messagePanelLayout.setHorizontalGroup(
			messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(messagePanelLayout.createSequentialGroup()
				.addGroup(messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(timeLabel)
					.addComponent(receivedMessageLabel))
				.addContainerGap(119, Short.MAX_VALUE))
			.addComponent(rcvdMsgScrollPane, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
		);
		messagePanelLayout.setVerticalGroup(
			messagePanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(messagePanelLayout.createSequentialGroup()
				.addComponent(timeLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(receivedMessageLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(rcvdMsgScrollPane, GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
		);

		lowerLeftPanel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				lowerLeftPanelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				lowerLeftPanelKeyTyped(evt);
			}
		});

		sendMessageLabel.setText("Send Message"); //$NON-NLS-1$
		sendMessageLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				sendMessageLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				sendMessageLabelKeyTyped(evt);
			}
		});

		sendMessageTextField.setEnabled(false);
		sendPrivateButton.setText("Private"); //$NON-NLS-1$
		sendPrivateButton.setEnabled(false);
		sendPrivateButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sendPrivateButtonActionPerformed(evt);
			}
		});

		sendPrivateButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				sendPrivateButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				sendPrivateButtonKeyTyped(evt);
			}
		});

		sendPublicButton.setText("Public"); //$NON-NLS-1$
		sendPublicButton.setEnabled(false);
		sendPublicButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sendPublicButtonActionPerformed(evt);
			}
		});

		sendPublicButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				sendPublicButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				sendPublicButtonKeyTyped(evt);
			}
		});

		internalStateLabel.setText("Internal state"); //$NON-NLS-1$
		internalStateLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				internalStateLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				internalStateLabelKeyTyped(evt);
			}
		});

		internalStateField.setEnabled(false);
		jSeparator1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jSeparator1KeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jSeparator1KeyTyped(evt);
			}
		});

		typeLabel.setText("Type"); //$NON-NLS-1$
		typeLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				typeLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				typeLabelKeyTyped(evt);
			}
		});

		parameterTypeTextField.setEnabled(false);
		parameterTableScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				parameterTableScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				parameterTableScrollPaneKeyTyped(evt);
			}
		});

		parameterTable.setModel(paraTableModel);
		parameterTable.setEnabled(false);
		parameterTable.getTableHeader().setReorderingAllowed(false);
		parameterTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				parameterTableKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				parameterTableKeyTyped(evt);
			}
		});

		parameterTableScrollPane.setViewportView(parameterTable);

		parameterNameLabel.setText("Name"); //$NON-NLS-1$
		parameterNameLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				parameterNameLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				parameterNameLabelKeyTyped(evt);
			}
		});

		parameterNameTextField.setEnabled(false);
		parameterValueLabel.setText("Value"); //$NON-NLS-1$
		parameterValueLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				parameterValueLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				parameterValueLabelKeyTyped(evt);
			}
		});

		parameterValueTextField.setEnabled(false);
		addParameterButton.setText("Add"); //$NON-NLS-1$
		addParameterButton.setEnabled(false);
		addParameterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				addParameterButtonActionPerformed(evt);
			}
		});

		addParameterButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				addParameterButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				addParameterButtonKeyTyped(evt);
			}
		});

		clearParameterButton.setText("Clear"); //$NON-NLS-1$
		clearParameterButton.setEnabled(false);
		clearParameterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				clearParameterButtonActionPerformed(evt);
			}
		});

		clearParameterButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				clearParameterButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				clearParameterButtonKeyTyped(evt);
			}
		});

		sendParameterButton.setText("Send"); //$NON-NLS-1$
		sendParameterButton.setEnabled(false);
		sendParameterButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				sendParameterButtonActionPerformed(evt);
			}
		});

		sendParameterButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				sendParameterButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				sendParameterButtonKeyTyped(evt);
			}
		});

		jSeparator2.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jSeparator2KeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				jSeparator2KeyTyped(evt);
			}
		});

		selectOwnAgentButton.setText("Select own"); //$NON-NLS-1$
		selectOwnAgentButton.setEnabled(false);
		selectOwnAgentButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				selectOwnAgentButtonActionPerformed(evt);
			}
		});

		selectOwnAgentButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				selectOwnAgentButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				selectOwnAgentButtonKeyTyped(evt);
			}
		});

		noOpButton.setText("No op"); //$NON-NLS-1$
		noOpButton.setEnabled(false);
		noOpButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				noOpButtonActionPerformed(evt);
			}
		});

		noOpButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				noOpButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				noOpButtonKeyTyped(evt);
			}
		});

		GroupLayout lowerLeftPanelLayout = new GroupLayout(lowerLeftPanel);
		lowerLeftPanel.setLayout(lowerLeftPanelLayout);
		lowerLeftPanelLayout.setHorizontalGroup(
			lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(sendMessageTextField, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
			.addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
			.addComponent(internalStateField, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
			.addComponent(sendMessageLabel)
			.addComponent(internalStateLabel)
			.addGroup(GroupLayout.Alignment.TRAILING, lowerLeftPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(selectOwnAgentButton, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE)
				.addGap(5, 5, 5)
				.addComponent(noOpButton, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
			.addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.TRAILING, lowerLeftPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(addParameterButton, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(clearParameterButton, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(sendParameterButton, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE))
			.addGroup(lowerLeftPanelLayout.createSequentialGroup()
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(parameterNameLabel)
					.addComponent(parameterValueLabel))
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(parameterValueTextField, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)
					.addComponent(parameterNameTextField, GroupLayout.DEFAULT_SIZE, 204, Short.MAX_VALUE)))
			.addGroup(lowerLeftPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(sendPrivateButton, GroupLayout.PREFERRED_SIZE, 103, GroupLayout.PREFERRED_SIZE)
				.addGap(5, 5, 5)
				.addComponent(sendPublicButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
			.addGroup(GroupLayout.Alignment.TRAILING, lowerLeftPanelLayout.createSequentialGroup()
				.addComponent(typeLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(parameterTypeTextField, GroupLayout.DEFAULT_SIZE, 209, Short.MAX_VALUE))
			.addComponent(parameterTableScrollPane, GroupLayout.DEFAULT_SIZE, 251, Short.MAX_VALUE)
		);

		// These buttons are forced to the same width as the widest of them, and so are the three
		// parameter buttons on the next link.
		lowerLeftPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {noOpButton, selectOwnAgentButton, sendPrivateButton, sendPublicButton});

		lowerLeftPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {addParameterButton, clearParameterButton, sendParameterButton});

		lowerLeftPanelLayout.setVerticalGroup(
			lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(lowerLeftPanelLayout.createSequentialGroup()
				.addComponent(sendMessageLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(sendMessageTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(sendPrivateButton)
					.addComponent(sendPublicButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(internalStateLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(internalStateField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(typeLabel)
					.addComponent(parameterTypeTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(parameterTableScrollPane, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(parameterNameLabel)
					.addComponent(parameterNameTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(parameterValueLabel)
					.addComponent(parameterValueTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(sendParameterButton)
					.addComponent(clearParameterButton)
					.addComponent(addParameterButton))
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addGroup(lowerLeftPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(selectOwnAgentButton)
					.addComponent(noOpButton)))
		);

		GroupLayout miscActionsPanelLayout = new GroupLayout(miscActionsPanel);
		miscActionsPanel.setLayout(miscActionsPanelLayout);
		miscActionsPanelLayout.setHorizontalGroup(
			miscActionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(miscActionsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(miscActionsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
					.addComponent(messagePanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(lowerLeftPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap(28, Short.MAX_VALUE))
		);
		miscActionsPanelLayout.setVerticalGroup(
			miscActionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, miscActionsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(messagePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(lowerLeftPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		miscActionsScrollPane.setViewportView(miscActionsPanel);

		actionsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		actionsScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				actionsScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				actionsScrollPaneKeyTyped(evt);
			}
		});

		actionsPanel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				actionsPanelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				actionsPanelKeyTyped(evt);
			}
		});

		contentsPanel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				contentsPanelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				contentsPanelKeyTyped(evt);
			}
		});

		treeScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				treeScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				treeScrollPaneKeyTyped(evt);
			}
		});

		cellContentTree.setModel(treeModel);
		// The contents tree is disabled until connecting, so no selection can be made before there
		// is a perception.
		cellContentTree.setEnabled(false);
		cellContentTree.setMaximumSize(new java.awt.Dimension(59, 30));
		cellContentTree.setPreferredSize(new java.awt.Dimension(59, 30));
		// The root node is hidden, so only entries below it can be selected and passed to actions
		// by name.
		cellContentTree.setRootVisible(false);
		cellContentTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
			public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
				cellContentTreeValueChanged(evt);
			}
		});

		cellContentTree.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				cellContentTreeKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				cellContentTreeKeyTyped(evt);
			}
		});

		treeScrollPane.setViewportView(cellContentTree);

		objectDetailsScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		objectDetailsScrollPane.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				objectDetailsScrollPaneKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				objectDetailsScrollPaneKeyTyped(evt);
			}
		});

		objectDetailsTextArea.setColumns(18);
		objectDetailsTextArea.setEditable(false);
		objectDetailsTextArea.setLineWrap(true);
		objectDetailsTextArea.setRows(5);
		objectDetailsTextArea.setTabSize(10);
		objectDetailsTextArea.setWrapStyleWord(true);
		objectDetailsTextArea.setEnabled(false);
		objectDetailsTextArea.setMinimumSize(new java.awt.Dimension(59, 30));
		objectDetailsTextArea.setPreferredSize(new java.awt.Dimension(59, 30));
		objectDetailsTextArea.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				objectDetailsTextAreaKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				objectDetailsTextAreaKeyTyped(evt);
			}
		});

		objectDetailsScrollPane.setViewportView(objectDetailsTextArea);

		cellContentLabel.setText("Contents of selected cell"); //$NON-NLS-1$
		cellContentLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				cellContentLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				cellContentLabelKeyTyped(evt);
			}
		});

		objectDetailsLabel.setText("Details of selected object"); //$NON-NLS-1$
		objectDetailsLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				objectDetailsLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				objectDetailsLabelKeyTyped(evt);
			}
		});

		GroupLayout contentsPanelLayout = new GroupLayout(contentsPanel);
		contentsPanel.setLayout(contentsPanelLayout);
		contentsPanelLayout.setHorizontalGroup(
			contentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(contentsPanelLayout.createSequentialGroup()
				.addGroup(contentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(cellContentLabel)
					.addComponent(objectDetailsLabel)
					.addGroup(contentsPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
						.addComponent(treeScrollPane, GroupLayout.Alignment.LEADING)
						.addComponent(objectDetailsScrollPane, GroupLayout.Alignment.LEADING)))
				.addGap(48, 48, 48))
		);
		contentsPanelLayout.setVerticalGroup(
			contentsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(contentsPanelLayout.createSequentialGroup()
				.addComponent(cellContentLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(treeScrollPane, GroupLayout.DEFAULT_SIZE, 90, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(objectDetailsLabel)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(objectDetailsScrollPane, GroupLayout.DEFAULT_SIZE, 85, Short.MAX_VALUE)
				.addContainerGap())
		);

		buttonsPanel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				buttonsPanelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				buttonsPanelKeyTyped(evt);
			}
		});

		buttonsPanel.setLayout(new java.awt.GridBagLayout());

		moveButton.setText("Move"); //$NON-NLS-1$
		moveButton.setEnabled(false);
		moveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				moveButtonActionPerformed(evt);
			}
		});

		moveButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				moveButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				moveButtonKeyTyped(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		// Controls in the left column get a right inset of 3 and those in the right column a left
		// inset of 3. Together that leaves a gap of 6 pixels between the columns. Labels spanning
		// both columns get no side insets.
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(moveButton, gridBagConstraints);

		// These eight strings are the same direction names that the keyboard handlers pass to
		// moveAgent. The selected one is sent as is by moveButtonActionPerformed.
		directionComboBox.setModel(new DefaultComboBoxModel<>(new String[] {"n", //$NON-NLS-1$ //$NON-NLS-2$
				"ne", "e", "se", "s", "sw", "w", "nw" })); //$NON-NLS-1$ //$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$//$NON-NLS-7$//$NON-NLS-8$
		directionComboBox.setEnabled(false);
		directionComboBox.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				directionComboBoxKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				directionComboBoxKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(directionComboBox, gridBagConstraints);

		takeButton.setText("Take"); //$NON-NLS-1$
		takeButton.setEnabled(false);
		takeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				takeButtonActionPerformed(evt);
			}
		});

		takeButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				takeButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				takeButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(takeButton, gridBagConstraints);

		releaseButton.setText("Release"); //$NON-NLS-1$
		releaseButton.setEnabled(false);
		releaseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				releaseButtonActionPerformed(evt);
			}
		});

		releaseButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				releaseButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				releaseButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(releaseButton, gridBagConstraints);

		loadButton.setText("Load to"); //$NON-NLS-1$
		loadButton.setEnabled(false);
		loadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				loadButtonActionPerformed(evt);
			}
		});

		loadButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				loadButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				loadButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(loadButton, gridBagConstraints);

		// The load targets come from lcbModel, which also listens to grid table events and
		// perceptions. The selection here is read as the receiver name in
		// loadButtonActionPerformed.
		loadComboBox.setModel(this.lcbModel);
		loadComboBox.setEnabled(false);
		loadComboBox.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				loadComboBoxKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				loadComboBoxKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(loadComboBox, gridBagConstraints);

		unloadButton.setText("Unload to"); //$NON-NLS-1$
		unloadButton.setEnabled(false);
		unloadButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				unloadButtonActionPerformed(evt);
			}
		});

		unloadButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				unloadButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				unloadButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(unloadButton, gridBagConstraints);

		// These two display strings are compared literally in unloadButtonActionPerformed, which
		// maps them to the values sent to the server.
		unloadComboBox.setModel(new DefaultComboBoxModel<>(new String[] {
				"Grid", "Inventory" })); //$NON-NLS-1$ //$NON-NLS-2$
		unloadComboBox.setEnabled(false);
		unloadComboBox.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				unloadComboBoxKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				unloadComboBoxKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 7;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(unloadComboBox, gridBagConstraints);

		handOverLabel.setText("none selected"); //$NON-NLS-1$
		handOverLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				handOverLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				handOverLabelKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
		buttonsPanel.add(handOverLabel, gridBagConstraints);

		handOverButton.setText("Hand over"); //$NON-NLS-1$
		handOverButton.setEnabled(false);
		handOverButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				handOverButtonActionPerformed(evt);
			}
		});

		handOverButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				handOverButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				handOverButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(handOverButton, gridBagConstraints);

		cancelHandOverButton.setText("Cancel"); //$NON-NLS-1$
		cancelHandOverButton.setEnabled(false);
		cancelHandOverButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelHandOverButtonActionPerformed(evt);
			}
		});

		cancelHandOverButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				cancelHandOverButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				cancelHandOverButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(cancelHandOverButton, gridBagConstraints);

		acceptAllButton.setText("Accept all"); //$NON-NLS-1$
		acceptAllButton.setEnabled(false);
		acceptAllButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				acceptAllButtonActionPerformed(evt);
			}
		});

		acceptAllButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				acceptAllButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				acceptAllButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(acceptAllButton, gridBagConstraints);

		recallAllButton.setText("Retract all"); //$NON-NLS-1$
		recallAllButton.setEnabled(false);
		recallAllButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				recallAllButtonActionPerformed(evt);
			}
		});

		recallAllButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				recallAllButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				recallAllButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(recallAllButton, gridBagConstraints);

		acceptLabel.setText("none selected"); //$NON-NLS-1$
		acceptLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				acceptLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				acceptLabelKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
		buttonsPanel.add(acceptLabel, gridBagConstraints);

		acceptButton.setText("Accept"); //$NON-NLS-1$
		acceptButton.setEnabled(false);
		acceptButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				acceptButtonActionPerformed(evt);
			}
		});

		acceptButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				acceptButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				acceptButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(acceptButton, gridBagConstraints);

		cancelAcceptButton.setText("Cancel"); //$NON-NLS-1$
		cancelAcceptButton.setEnabled(false);
		cancelAcceptButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelAcceptButtonActionPerformed(evt);
			}
		});

		cancelAcceptButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				cancelAcceptButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				cancelAcceptButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(cancelAcceptButton, gridBagConstraints);

		recallLabel.setText("none selected"); //$NON-NLS-1$
		recallLabel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				recallLabelKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				recallLabelKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 13;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
		buttonsPanel.add(recallLabel, gridBagConstraints);

		recallButton.setText("Retract"); //$NON-NLS-1$
		recallButton.setEnabled(false);
		recallButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				recallButtonActionPerformed(evt);
			}
		});

		recallButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				recallButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				recallButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 14;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 3);
		buttonsPanel.add(recallButton, gridBagConstraints);

		cancelRecallButton.setText("Cancel"); //$NON-NLS-1$
		cancelRecallButton.setEnabled(false);
		cancelRecallButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cancelRecallButtonActionPerformed(evt);
			}
		});

		cancelRecallButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				cancelRecallButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				cancelRecallButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 14;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 0);
		buttonsPanel.add(cancelRecallButton, gridBagConstraints);

		lockPasswordField.setEnabled(false);
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 15;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
		buttonsPanel.add(lockPasswordField, gridBagConstraints);

		lockButton.setText("Lock"); //$NON-NLS-1$
		lockButton.setEnabled(false);
		lockButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				lockButtonActionPerformed(evt);
			}
		});

		lockButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				lockButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				lockButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 16;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 0, 0, 3);
		buttonsPanel.add(lockButton, gridBagConstraints);

		unlockButton.setText("Unlock"); //$NON-NLS-1$
		unlockButton.setEnabled(false);
		unlockButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				unlockButtonActionPerformed(evt);
			}
		});

		unlockButton.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				unlockButtonKeyPressed(evt);
			}
			public void keyTyped(java.awt.event.KeyEvent evt) {
				unlockButtonKeyTyped(evt);
			}
		});

		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 16;
		gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints.insets = new java.awt.Insets(3, 3, 0, 0);
		buttonsPanel.add(unlockButton, gridBagConstraints);

		GroupLayout actionsPanelLayout = new GroupLayout(actionsPanel);
		actionsPanel.setLayout(actionsPanelLayout);
		actionsPanelLayout.setHorizontalGroup(
			actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(actionsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addGroup(actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addComponent(contentsPanel, GroupLayout.DEFAULT_SIZE, 293, Short.MAX_VALUE)
					.addGroup(actionsPanelLayout.createSequentialGroup()
						.addComponent(buttonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(94, Short.MAX_VALUE)))
				)
		);
		actionsPanelLayout.setVerticalGroup(
			actionsPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, actionsPanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(contentsPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(buttonsPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap())
		);

		actionsScrollPane.setViewportView(actionsPanel);

		connectMenu.setText("Connection"); //$NON-NLS-1$
		connectMenuItem.setText("Connect"); //$NON-NLS-1$
		connectMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				connectMenuItemActionPerformed(evt);
			}
		});

		connectMenu.add(connectMenuItem);

		disconnectMenuItem.setText("Disconnect"); //$NON-NLS-1$
		// Disconnect is off until a connection succeeds. The connect handler and disconnect()
		// switch it together with the connect item.
		disconnectMenuItem.setEnabled(false);
		disconnectMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				disconnectMenuItemActionPerformed(evt);
			}
		});

		connectMenu.add(disconnectMenuItem);

		aboutMenuItem.setText("About"); //$NON-NLS-1$
		aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuItemActionPerformed(evt);
			}
		});

		connectMenu.add(aboutMenuItem);

		quitMenuItem.setText("Quit"); //$NON-NLS-1$
		quitMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				quitMenuItemActionPerformed(evt);
			}
		});

		connectMenu.add(quitMenuItem);

		menuBar.add(connectMenu);

		setJMenuBar(menuBar);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addComponent(miscActionsScrollPane, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(gridTableScrollPane, GroupLayout.DEFAULT_SIZE, 448, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(actionsScrollPane, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(gridTableScrollPane, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
					.addComponent(miscActionsScrollPane, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
					.addComponent(actionsScrollPane, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE))
				.addContainerGap())
		);

		pack();
	} // </editor-fold>//GEN-END:initComponents

	private void connectButtonActionPerformed(ActionEvent evt) {

		logger.debug("Connect button pressed, trying to connect"); //$NON-NLS-1$

		// A new ServerConnection is created on each press. A port field that holds no decimal
		// integer is reported and nothing is connected.
		int port;
		try {
			port = Integer.parseInt(portTextField.getText());
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(this,
					"The port must be a number!", //$NON-NLS-1$
					"Connection Error", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
			return;
		}
		serverConnection = new ServerConnection(hostTextField.getText(), port);

		// The incoming-item queue is taken from the connection before connecting. The updater
		// thread created below reads from this same queue.
		LinkedBlockingQueue<ClientQueueItem> inItems = serverConnection
				.getInItems();

		try {
			// disconnectionNeed is set before connect() so that a connection loss reported from
			// here on is actually processed by disconnect. disconnectedOnPurpose is reset so that
			// such a loss shows the warning dialog again, even if the previous session was ended
			// by hand.
			disconnectionNeed = true;
			disconnectedOnPurpose = false;
			agentActions = serverConnection.connect();

			// Start the thread dispatching the incoming items to the listeners
			updaterThread = new UpdaterThread(inItems);
			// Every listener is registered before start(), so no incoming item is dispatched while
			// only some of them are in place. The frame itself listens too: it stores the
			// perception for the action handlers and updates the time label.
			updaterThread.addPerceptListener(this.lcbModel);
			updaterThread.addPerceptListener(this.tableModel);
			updaterThread.addPerceptListener(this.treeRenderer);
			updaterThread.addPerceptListener(this.treeModel);
			updaterThread.addPerceptListener(this);
			updaterThread.addPerceptListener(this.odUpdater);
			updaterThread.addPerceptListener(this.rcvdMsgUpdater);
			updaterThread.addDisconnectedListener(this);
			// The grid table is registered as the last perception listener
			updaterThread.addPerceptListener((GridTable) gridTable);
			updaterThread.start();

			// The login request is sent only after the updater thread is running, so the server's
			// replies to it are dispatched to the listeners.
			agentActions.login(loginTextField.getText(), new String(
					passwordField.getPassword()));

			// Controls are switched over only when connect and login both succeeded. On a
			// ConnectionException the UI stays disabled, the connect dialog stays open and a
			// link that login failed on is closed again.
			disconnectMenuItem.setEnabled(true);
			connectMenuItem.setEnabled(false);
			enableUI();
			// Hiding the modal connect dialog lets the setVisible(true) call in
			// connectMenuItemActionPerformed return.
			connectDialog.setVisible(false);

		} catch (ConnectionException ex) {
			// Expected connection failures are logged at info level without a stack trace. Others
			// are logged as warnings together with their cause. The user sees the same dialog in
			// both cases.
			if (ex.isExpected()) {
				logger.info(ex.getMessage());
			} else {
				logger.warn(ex.getMessage(), ex.getCause());
			}
			if (agentActions != null) {
				disconnectedOnPurpose = true;
				disconnect();
			}
			JOptionPane.showMessageDialog(this,
					"Cannot connect to the server!", //$NON-NLS-1$
					"Connection Error", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
		}

	}

	/**
	 * This method enables the UI after connecting.
	 */
	private void enableUI() {

		// This mirrors disableUI control for control. A control added to one of the two methods
		// needs to be added to the other as well. The connect and disconnect menu items are
		// switched separately by the callers.
		this.rcvdMsgTextArea.setEnabled(true);
		sendMessageTextField.setEnabled(true);
		sendPrivateButton.setEnabled(true);
		sendPublicButton.setEnabled(true);

		internalStateField.setEnabled(true);
		cellContentTree.setEnabled(true);
		objectDetailsTextArea.setEnabled(true);

		moveButton.setEnabled(true);
		directionComboBox.setEnabled(true);
		takeButton.setEnabled(true);
		releaseButton.setEnabled(true);
		loadButton.setEnabled(true);
		loadComboBox.setEnabled(true);
		unloadButton.setEnabled(true);
		unloadComboBox.setEnabled(true);
		handOverButton.setEnabled(true);
		cancelHandOverButton.setEnabled(true);
		acceptAllButton.setEnabled(true);
		recallAllButton.setEnabled(true);
		acceptButton.setEnabled(true);
		cancelAcceptButton.setEnabled(true);
		recallButton.setEnabled(true);
		cancelRecallButton.setEnabled(true);
		lockPasswordField.setEnabled(true);
		lockButton.setEnabled(true);
		unlockButton.setEnabled(true);
		selectOwnAgentButton.setEnabled(true);
		parameterTypeTextField.setEnabled(true);
		parameterNameTextField.setEnabled(true);
		addParameterButton.setEnabled(true);
		parameterValueTextField.setEnabled(true);
		sendParameterButton.setEnabled(true);
		clearParameterButton.setEnabled(true);
		parameterTable.setEnabled(true);
		noOpButton.setEnabled(true);

	}

	/**
	 * This operation updates the UI with a new perception.
	 * 
	 * @param evt
	 *            The event that occured.
	 */
	@Override
	public void perceptionUpdated(NewGridWorldPerceptionEvent evt) {

		// The stored perception is what the action handlers use to look up selected names and what
		// the "select own" button reads the agent position from.
		this.gwPercept = evt.getGwPercept();
		timeLabel.setText("Time: " + gwPercept.getTime()); //$NON-NLS-1$

	}

	/**
	 * This method is called on disconnection.
	 * 
	 * @param evt
	 *            The event that occured.
	 */
	@Override
	public void disconnect(DisconnectedEvent evt) {

		// The event is ignored when no disconnection is pending. This covers the case where the
		// user already disconnected through the menu, since disconnect() clears the flag at its
		// end.
		if (disconnectionNeed) {
			ConnectionException ex = evt.getConnectionException();
			disconnect(ex);
		}

	}

	/**
	 * This method disconnects from the server.
	 * 
	 * @param ex
	 *            The {@link ConnectionException} that led to the disconnection.
	 */
	private void disconnect(ConnectionException ex) {

		// The flag is checked again here because action handlers call this method directly when a
		// request throws. After the first teardown, any further failures are not logged and do not
		// tear down twice.
		if (disconnectionNeed) {

			if (ex.isExpected()) {
				logger.info(ex.getMessage());
			} else {
				logger.warn(ex.getMessage(), ex.getCause());
			}

			disconnect();
		}

	}

	/**
	 * This method disconnects from the server.
	 */
	private void disconnect() {

		// The updater thread is interrupted before the connection is closed, so that no further
		// perceptions are dispatched into a UI that is being taken down.
		updaterThread.interrupt();
		serverConnection.disconnect();
		// With agentActions null, the keyboard handlers skip every movement request until the next
		// connect.
		agentActions = null;
		connectMenuItem.setEnabled(true);
		disconnectMenuItem.setEnabled(false);

		// Clear accept dialogs
		cancelAcceptButtonActionPerformed(null);
		cancelHandOverButtonActionPerformed(null);
		cancelRecallButtonActionPerformed(null);

		disableUI();

		// The warning dialog appears only for losses the user did not ask for. A menu disconnect
		// sets disconnectedOnPurpose beforehand.
		if (!disconnectedOnPurpose) {
			JOptionPane
					.showMessageDialog(
							this,
							"The connection to the server has been lost!", //$NON-NLS-1$
							"Connection Loss", //$NON-NLS-1$
							JOptionPane.WARNING_MESSAGE);
		}

		// The flag is cleared last, so that events arriving during the teardown still count as
		// pending and later ones are ignored.
		disconnectionNeed = false;

	}

	/**
	 * This method disables the UI after disconnecting.
	 */
	private void disableUI() {

		// This is the exact reverse of enableUI and leaves the same controls disabled as after
		// initComponents.
		this.rcvdMsgTextArea.setEnabled(false);
		sendMessageTextField.setEnabled(false);
		sendPrivateButton.setEnabled(false);
		sendPublicButton.setEnabled(false);

		internalStateField.setEnabled(false);
		cellContentTree.setEnabled(false);
		objectDetailsTextArea.setEnabled(false);

		moveButton.setEnabled(false);
		directionComboBox.setEnabled(false);
		takeButton.setEnabled(false);
		releaseButton.setEnabled(false);
		loadButton.setEnabled(false);
		loadComboBox.setEnabled(false);
		unloadButton.setEnabled(false);
		unloadComboBox.setEnabled(false);
		handOverButton.setEnabled(false);
		cancelHandOverButton.setEnabled(false);
		acceptAllButton.setEnabled(false);
		recallAllButton.setEnabled(false);
		acceptButton.setEnabled(false);
		cancelAcceptButton.setEnabled(false);
		recallButton.setEnabled(false);
		cancelRecallButton.setEnabled(false);
		lockPasswordField.setEnabled(false);
		lockButton.setEnabled(false);
		unlockButton.setEnabled(false);
		selectOwnAgentButton.setEnabled(false);
		parameterTypeTextField.setEnabled(false);
		parameterNameTextField.setEnabled(false);
		addParameterButton.setEnabled(false);
		parameterValueTextField.setEnabled(false);
		sendParameterButton.setEnabled(false);
		clearParameterButton.setEnabled(false);
		parameterTable.setEnabled(false);
		noOpButton.setEnabled(false);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void reactToKeyPressed(KeyEvent evt) {

		// Before connecting and after disconnecting, agentActions is null and no movement request
		// is sent.
		if (agentActions != null) {

			System.out.println(evt.getKeyCode());

			try {
				// The arrow keys move only in the four main directions. No other key code is
				// handled here. Letter keys are handled in reactToKeyTyped instead, so one key
				// press never sends two moves.
				switch (evt.getKeyCode()) {
				case KeyEvent.VK_LEFT:
					setAndClearInternalState();
					agentActions.moveAgent("w"); //$NON-NLS-1$
					break;
				case KeyEvent.VK_UP:
					setAndClearInternalState();
					agentActions.moveAgent("n"); //$NON-NLS-1$
					break;
				case KeyEvent.VK_RIGHT:
					setAndClearInternalState();
					agentActions.moveAgent("e"); //$NON-NLS-1$
					break;
				case KeyEvent.VK_DOWN:
					setAndClearInternalState();
					agentActions.moveAgent("s"); //$NON-NLS-1$
					break;
				default:
					break;
				}
			} catch (ConnectionException ex) {
				disconnect(ex);
			}

		}

		// Prevent the default handling of the keyevent.
		// (Useful for focusing next components etc..)
		evt.consume();

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void reactToKeyTyped(KeyEvent evt) {

		if (agentActions != null) {
			try {
				// Only lowercase letters match. The eight keys form a ring around 'd' on a QWERTY
				// keyboard: 'e' moves n, 'r' ne, 'f' e, 'v' se, 'c' s, 'x' sw, 's' w and 'w' nw.
				// Unlike reactToKeyPressed, this method never consumes the event.
				switch (evt.getKeyChar()) {
				case 'e':
					setAndClearInternalState();
					agentActions.moveAgent("n"); //$NON-NLS-1$
					break;
				case 'r':
					setAndClearInternalState();
					agentActions.moveAgent("ne"); //$NON-NLS-1$
					break;
				case 'f':
					setAndClearInternalState();
					agentActions.moveAgent("e"); //$NON-NLS-1$
					break;
				case 'v':
					setAndClearInternalState();
					agentActions.moveAgent("se"); //$NON-NLS-1$
					break;
				case 'c':
					setAndClearInternalState();
					agentActions.moveAgent("s"); //$NON-NLS-1$
					break;
				case 'x':
					setAndClearInternalState();
					agentActions.moveAgent("sw"); //$NON-NLS-1$
					break;
				case 's':
					setAndClearInternalState();
					agentActions.moveAgent("w"); //$NON-NLS-1$
					break;
				case 'w':
					setAndClearInternalState();
					agentActions.moveAgent("nw"); //$NON-NLS-1$
					break;
				default:
					break;
				}
			} catch (ConnectionException ex) {
				disconnect(ex);
			}
		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void gridTableKeyTyped(KeyEvent evt) {

		logger.debug("registered KeyEvent " + evt.getKeyChar() //$NON-NLS-1$
				+ " for the table"); //$NON-NLS-1$

		reactToKeyTyped(evt);

	}

	/**
	 * This method sets the internal state for the next action request and
	 * immediately clears it afterwards
	 */
	private void setAndClearInternalState() {

		// Whatever is in the internal-state field is attached to the very next action request
		// only, and the field is then emptied. Every action handler calls this just before
		// sending. It requires agentActions to be non-null, which holds while the action controls
		// are enabled.
		agentActions.setInternalState(internalStateField.getText());
		internalStateField.setText(""); //$NON-NLS-1$

	}

	/**
	 * This method processes taking of the object selected in the tree if the
	 * take button is clicked.
	 * 
	 * @param evt
	 *            The {@link ActionEvent} that occured.
	 */
	private void takeButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (HelperFunctions.stringSane(currentValue)) {
				// The internal state is taken and cleared only when a name is actually sent. If
				// nothing is selected, the field keeps its text.
				setAndClearInternalState();
				agentActions.takeObject(currentValue);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This operation processes releasing the object selected in the tree if the
	 * release button is clicked.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void releaseButtonActionPerformed(ActionEvent evt) {

		// Without a selection that HelperFunctions.stringSane accepts, nothing is sent and the
		// internal-state field keeps its text.
		String currentValue = getCurrentSelectedTreeValue();
		if (HelperFunctions.stringSane(currentValue)) {
			setAndClearInternalState();
			try {
				agentActions.releaseObject(currentValue);
			} catch (ConnectionException ex) {
				disconnect(ex);
			}
		}

	}

	/**
	 * This method pops up a dialog if the menu entry to connect to the server
	 * is clicked.
	 * 
	 * @param evt
	 *            The menu entry event that occured.
	 */
	private void connectMenuItemActionPerformed(ActionEvent evt) {

		// The dialog is packed and centred over the main window on every opening. Because it is
		// modal, this call blocks until the dialog is hidden.
		connectDialog.pack();
		connectDialog.setLocationRelativeTo(this);
		connectDialog.setVisible(true);

	}

	/**
	 * This method hides the connection dialog if the cancel button is clicked.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void cancelButtonActionPerformed(ActionEvent evt) {

		// Hiding the dialog returns control to the menu handler. The fields are then reloaded from
		// the stored defaults, which discards any edits made in the dialog.
		connectDialog.setVisible(false);

		// Reset the fields to the stored data.
		setConnectionDefaultData();

	}

	/**
	 * This method saves the current server data to be used as the defaults for
	 * the next start.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void saveDefaultButtonActionPerformed(ActionEvent evt) {

		String hostName = hostTextField.getText();
		String port = portTextField.getText();
		String loginName = loginTextField.getText();
		String password = new String(passwordField.getPassword());
		ConnectionData cData = new ConnectionData(hostName, port, loginName,
				password);

		// This is the same file in the user's home directory that setConnectionDefaultData
		// reads. Host, port, login and password are all written into it exactly as typed, and
		// the port is not checked as a number here.
		try (ObjectOutputStream objOut = new ObjectOutputStream(
				new BufferedOutputStream(new FileOutputStream(System
						.getProperty("user.home") + "/.gridworldsim-agentclient.ser")))) { //$NON-NLS-1$ //$NON-NLS-2$

			objOut.writeObject(cData);

			logger.debug("Saved default preferences to " //$NON-NLS-1$
					+ System.getProperty("user.home") //$NON-NLS-1$
					+ "/.gridworldsim-agentclient.ser"); //$NON-NLS-1$

		} catch (IOException ex) {

			logger.warn("Couldn't write out defaults to file.", ex); //$NON-NLS-1$

		}

	}

	/**
	 * This operation processes moving the object selected in the tree into the
	 * direction selected in the combo box if the move button is clicked.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void moveButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (HelperFunctions.stringSane(currentValue)) {
				setAndClearInternalState();
				// The direction is the selected combo entry, one of the eight strings set in
				// initComponents.
				agentActions.moveObject(currentValue, (String) directionComboBox
						.getSelectedItem());
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This operation processes the accept action.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void acceptButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (!HelperFunctions.stringSane(currentValue)) {
				return;
			}

			// The selected name is resolved against the latest perception. A name that is not in
			// it gives null and the click is ignored.
			GridObjectPerception currentObject = gwPercept
					.getGridObjectPerceptionByName(currentValue);

			if (currentObject == null) {
				return;
			}

			// The accept action takes two clicks. This first click only records the selected name
			// and whether it is an agent. Nothing goes to the server until a second selection of
			// the other kind arrives.
			if (this.declareAcceptString == null) {
				declareAcceptString = currentValue;
				acceptLabel.setText(declareAcceptString + " selected"); //$NON-NLS-1$
				if (currentObject instanceof AgentPerception) {
					firstAcceptIsObject = false;
				} else {
					firstAcceptIsObject = true;
				}
			} else {
				// The second selection must be the other kind of thing: an object after an agent,
				// or an agent after an object. declareAccept always receives the agent name first.
				// Selecting agent "a1" and then object "box" sends declareAccept("a1", "box"), and
				// so does selecting "box" and then "a1". A second selection of the same kind
				// matches neither branch, so nothing is sent and the first selection stays
				// pending.
				if (!firstAcceptIsObject
						&& !(currentObject instanceof AgentPerception)) {
					setAndClearInternalState();
					agentActions.declareAccept(declareAcceptString,
							currentValue);
					declareAcceptString = null;
					acceptLabel.setText("none selected"); //$NON-NLS-1$
				} else if (firstAcceptIsObject
						&& currentObject instanceof AgentPerception) {
					setAndClearInternalState();
					agentActions.declareAccept(currentValue,
							declareAcceptString);
					declareAcceptString = null;
					acceptLabel.setText("none selected"); //$NON-NLS-1$
				}
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This operation cancels the accept operation.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void cancelAcceptButtonActionPerformed(ActionEvent evt) {

		declareAcceptString = null;
		acceptLabel.setText("none selected"); //$NON-NLS-1$

	}

	/**
	 * This operation processes the retract action.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void recallButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (!HelperFunctions.stringSane(currentValue)) {
				return;
			}

			GridObjectPerception currentObject = gwPercept
					.getGridObjectPerceptionByName(currentValue);

			if (currentObject == null) {
				return;
			}

			// Retract follows the same two-click scheme as accept. The first click stores the name
			// and its kind, and only a later selection of the other kind sends a request.
			if (this.recallAcceptString == null) {
				recallAcceptString = currentValue;
				recallLabel.setText(recallAcceptString + " selected"); //$NON-NLS-1$
				if (currentObject instanceof AgentPerception) {
					firstRecallIsObject = false;
				} else {
					firstRecallIsObject = true;
				}
			} else {
				// recallAccept always gets the agent name first, whichever order the two were
				// picked in. Agent "a1" then object "box" sends recallAccept("a1", "box"), and
				// "box" then "a1" sends the same. Two selections of the same kind send nothing and
				// leave the first one pending.
				if (!firstRecallIsObject
						&& !(currentObject instanceof AgentPerception)) {
					setAndClearInternalState();
					agentActions.recallAccept(recallAcceptString, currentValue);
					recallAcceptString = null;
					recallLabel.setText("none selected"); //$NON-NLS-1$
				} else if (firstRecallIsObject
						&& currentObject instanceof AgentPerception) {
					setAndClearInternalState();
					agentActions.recallAccept(currentValue, recallAcceptString);
					recallAcceptString = null;
					recallLabel.setText("none selected"); //$NON-NLS-1$
				}
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This operation cancels retract operation.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void cancelRecallButtonActionPerformed(ActionEvent evt) {

		recallAcceptString = null;
		recallLabel.setText("none selected"); //$NON-NLS-1$

	}

	/**
	 * This operation processes the "accept all" action.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void acceptAllButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (!HelperFunctions.stringSane(currentValue)) {
				return;
			}

			GridObjectPerception currentObject = gwPercept
					.getGridObjectPerceptionByName(currentValue);

			if (currentObject == null) {
				return;
			}

			// Accept-all sends a different request depending on whether the selected entry is an
			// agent or some other object.
			if (!(currentObject instanceof AgentPerception)) {
				setAndClearInternalState();
				agentActions.declareAllAcceptObject(currentValue);
			} else {
				setAndClearInternalState();
				agentActions.declareAllAcceptAgent(currentValue);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This operation processes the "retract all" action.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void recallAllButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (!HelperFunctions.stringSane(currentValue)) {
				return;
			}

			GridObjectPerception currentObject = gwPercept
					.getGridObjectPerceptionByName(currentValue);

			if (currentObject == null) {
				return;
			}

			// Like accept-all, retract-all chooses between the object and the agent variant of the
			// request by the kind of the selected entry.
			if (!(currentObject instanceof AgentPerception)) {
				setAndClearInternalState();
				agentActions.recallAllAcceptObject(currentValue);
			} else {
				setAndClearInternalState();
				agentActions.recallAllAcceptAgent(currentValue);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void releaseButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void takeButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void moveButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void acceptAllButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void recallAllButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void acceptLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void acceptButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cancelAcceptButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void recallLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void recallButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cancelRecallButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cellContentLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This operation processes the hand over action.
	 * 
	 * @param evt
	 *            The actionperformed event that occured.
	 */
	private void handOverButtonActionPerformed(ActionEvent evt) {

		try {

			String currentValue = getCurrentSelectedTreeValue();
			if (!HelperFunctions.stringSane(currentValue)) {
				return;
			}

			GridObjectPerception currentObject = gwPercept
					.getGridObjectPerceptionByName(currentValue);

			if (currentObject == null) {
				return;
			}

			// Hand over uses the same two-click scheme. The first click only stores the name and
			// records whether it is an agent.
			if (this.handOverString == null) {
				handOverString = currentValue;
				handOverLabel.setText(handOverString + " selected"); //$NON-NLS-1$
				if (currentObject instanceof AgentPerception) {
					firstHandOverIsObject = false;
				} else {
					firstHandOverIsObject = true;
				}
			} else {
				// handOver always gets the agent name first and the object second. Agent "a1" then
				// object "box" and "box" then "a1" both send handOver("a1", "box"). A second
				// selection of the same kind is ignored, and the first one stays pending.
				if (!firstHandOverIsObject
						&& !(currentObject instanceof AgentPerception)) {
					setAndClearInternalState();
					agentActions.handOver(handOverString, currentValue);
					handOverString = null;
					handOverLabel.setText("none selected"); //$NON-NLS-1$
				} else if (firstHandOverIsObject
						&& currentObject instanceof AgentPerception) {
					setAndClearInternalState();
					agentActions.handOver(currentValue, handOverString);
					handOverString = null;
					handOverLabel.setText("none selected"); //$NON-NLS-1$
				}
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void unlockButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void loadButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void unloadButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method updates the object detail information if the selection in the
	 * tree changed.
	 * 
	 * @param evt
	 *            The tree selection event that occured.
	 */
	private void cellContentTreeValueChanged(TreeSelectionEvent evt) {

		String value = getCurrentSelectedTreeValue();
		if (HelperFunctions.stringSane(value)) {
			// The details are refreshed only for a selection that stringSane accepts. On
			// deselection the previous details stay visible.
			this.odUpdater.updateTextArea(value);
		}

	}

	/**
	 * This method cancels the hand over procedure.
	 * 
	 * @param evt
	 *            The action performed event that occured
	 */
	private void cancelHandOverButtonActionPerformed(ActionEvent evt) {

		handOverString = null;
		handOverLabel.setText("none selected"); //$NON-NLS-1$

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void loadComboBoxKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void unloadComboBoxKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);
	}

	/**
	 * This method processes loading the currently selected object to the
	 * grid/inventory selected in the combo box.
	 * 
	 * @param evt
	 *            The actionperformed event that occurred.
	 */
	private void loadButtonActionPerformed(ActionEvent evt) {

		try {

			String mover = getCurrentSelectedTreeValue();
			// The receiver is whatever lcbModel has selected. Nothing is sent unless
			// HelperFunctions.stringSane accepts both the mover and the receiver.
			String receiver = (String) lcbModel.getSelectedItem();

			if (HelperFunctions.stringSane(mover)
					&& HelperFunctions.stringSane(receiver)) {
				setAndClearInternalState();
				agentActions.load(mover, receiver);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method processes unloading the currently selected object to the
	 * destination selected in the combo box.
	 * 
	 * @param evt
	 *            The actionperformed event that occurred.
	 */
	private void unloadButtonActionPerformed(ActionEvent evt) {

		try {

			String mover = getCurrentSelectedTreeValue();
			String destination = (String) unloadComboBox.getSelectedItem();

			if (HelperFunctions.stringSane(mover)
					&& HelperFunctions.stringSane(destination)) {
				// These comparisons use the exact display strings of unloadComboBox. If an entry
				// there is renamed, no branch matches and unload silently sends nothing. The
				// server receives the lowercase forms "grid" and "inventory", not the display
				// text.
				if (destination.equals("Grid")) { //$NON-NLS-1$
					setAndClearInternalState();
					agentActions.unLoad(mover, "grid"); //$NON-NLS-1$
				} else if (destination.equals("Inventory")) { //$NON-NLS-1$
					setAndClearInternalState();
					agentActions.unLoad(mover, "inventory"); //$NON-NLS-1$
				}
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method processes locking the selected object if the lock button is
	 * clicked.
	 * 
	 * @param evt
	 *            The actionperformed event that occurred.
	 */
	private void lockButtonActionPerformed(ActionEvent evt) {

		try {

			String locker = getCurrentSelectedTreeValue();
			String password = new String(lockPasswordField.getPassword());

			// Both the selected name and the lock password must pass stringSane. The password
			// field is cleared only after the request has been sent without an exception.
			if (HelperFunctions.stringSane(locker)
					&& HelperFunctions.stringSane(password)) {
				setAndClearInternalState();
				agentActions.lock(locker, password);
				lockPasswordField.setText(null);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method processes unlocking the selected object if the unlock button
	 * is clicked.
	 * 
	 * @param evt
	 *            The actionperformed event that occurred.
	 */
	private void unlockButtonActionPerformed(ActionEvent evt) {

		try {

			String locker = getCurrentSelectedTreeValue();
			String password = new String(lockPasswordField.getPassword());

			// The same rules as for locking apply: a sane name and password are needed, and the
			// field is cleared only after a successful send.
			if (HelperFunctions.stringSane(locker)
					&& HelperFunctions.stringSane(password)) {
				setAndClearInternalState();
				agentActions.unlock(locker, password);
				lockPasswordField.setText(null);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void receivedMessageLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void miscActionsScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void miscActionsPanelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendMessageLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendPrivateButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendPublicButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method sends a public message if the send public button is clicked.
	 * 
	 * @param evt
	 *            The action performed event that occured.
	 */
	private void sendPublicButtonActionPerformed(ActionEvent evt) {

		try {

			String message = sendMessageTextField.getText();
			if (HelperFunctions.stringSane(message)) {
				setAndClearInternalState();
				// The single-argument MessageRequest is the public form. The text field is cleared
				// only after the send returns without an exception.
				this.agentActions.sendMessage(new MessageRequest(message));
				sendMessageTextField.setText(null);
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This operation sends a private message if the button to sent one is
	 * clicked.
	 * 
	 * @param evt
	 *            The action performed event that occured.
	 */
	private void sendPrivateButtonActionPerformed(ActionEvent evt) {

		try {

			String message = sendMessageTextField.getText();
			String currentValue = getCurrentSelectedTreeValue();
			// A private message needs both a message and a selected entry. It is sent only when
			// that entry resolves to an agent in the current perception. Otherwise nothing happens
			// and the typed message is kept.
			if (HelperFunctions.stringSane(message)
					&& HelperFunctions.stringSane(currentValue)) {
				GridObjectPerception selectedObject = gwPercept
						.getGridObjectPerceptionByName(currentValue);
				if (selectedObject != null) {
					if (selectedObject instanceof AgentPerception) {
						setAndClearInternalState();
						// The two-argument MessageRequest names the receiving agent first and the
						// message text second.
						this.agentActions.sendMessage(new MessageRequest(
								currentValue, message));
						sendMessageTextField.setText(null);
					}
				}
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method is called if the menu entry to disconnect from the server is
	 * clicked.
	 * 
	 * @param evt
	 *            The event that occured.
	 */
	private void disconnectMenuItemActionPerformed(ActionEvent evt) {

		// The flag must be set before disconnect() runs so that the connection-loss dialog is
		// suppressed. This path calls disconnect() directly, without the disconnectionNeed check.
		disconnectedOnPurpose = true;
		disconnect();

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void rcvdMsgTextAreaKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void objectDetailsTextAreaKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void selectOwnAgentButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method programmatically selects the table cell containing the user's
	 * agent.
	 * 
	 * @param evt
	 *            The fired action event.
	 */
	private void selectOwnAgentButtonActionPerformed(ActionEvent evt) {

		// Before the first perception has arrived there is no location to select, so the button
		// does nothing.
		if (gwPercept != null) {

			int column = gwPercept.getMyAgentXLocation();
			// Table row 0 is drawn at the top, while the world's y coordinate is flipped against
			// it. With a y dimension of 10, an agent at y = 0 ends up in row 9 (10 - 0 - 1) and
			// one at y = 9 in row 0. The x coordinate is used as the column unchanged.
			int row = gwPercept.getyDimension()
					- gwPercept.getMyAgentYLocation() - 1;

			// With both flags false, the previous selection is replaced by this single cell.
			gridTable.changeSelection(row, column, false, false);

		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void typeLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterNameLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void addParameterButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterValueLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendParameterButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void jSeparator1KeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This operation adds a new parameter to the parameter table model.
	 * 
	 * @param evt
	 *            The action performed event that occured.
	 */
	private void addParameterButtonActionPerformed(ActionEvent evt) {

		String paraName = parameterNameTextField.getText();
		String paraValue = parameterValueTextField.getText();

		// A parameter is added only when both name and value pass stringSane. The input fields are
		// cleared only on success, so rejected input stays in them for correction.
		if (HelperFunctions.stringSane(paraName)
				&& HelperFunctions.stringSane(paraValue)) {
			Parameter newPara = new Parameter(paraName, paraValue);
			paraTableModel.addParameter(newPara);
			parameterNameTextField.setText(""); //$NON-NLS-1$
			parameterValueTextField.setText(""); //$NON-NLS-1$
		}

	}

	/**
	 * This method sends a complete action document.
	 * 
	 * @param evt
	 *            The action performed event that occured.
	 */
	private void sendParameterButtonActionPerformed(ActionEvent evt) {

		try {

			String type = parameterTypeTextField.getText();
			// Without a type that passes stringSane, nothing is sent. The parameters go into the
			// request in the order returned by paraTableModel.getParameters().
			if (HelperFunctions.stringSane(type)) {
				ActionRequestOp requestOp = new ActionRequestOp(type);
				Collection<Parameter> paraList = paraTableModel.getParameters();
				Iterator<Parameter> i = paraList.iterator();
				while (i.hasNext()) {
					Parameter currentPara = i.next();
					requestOp.addParameter(currentPara.getName(), currentPara
							.getValue());
				}
				// The type field and parameter table are cleared only after sendActionDocument
				// returns. If it throws, both keep their contents.
				setAndClearInternalState();
				agentActions.sendActionDocument(requestOp);
				parameterTypeTextField.setText(""); //$NON-NLS-1$
				paraTableModel.clearParameters();
			}

		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void jSeparator2KeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterTableKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterTableScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void clearParameterButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method clears the selected row(s) in the parameter table.
	 * 
	 * @param evt
	 *            The action performed event that occured.
	 */
	private void clearParameterButtonActionPerformed(ActionEvent evt) {

		// Removes all selected rows at once. With no selection the array is empty and nothing is
		// removed.
		paraTableModel.removeParameters(parameterTable.getSelectedRows());

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void handOverButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cancelHandOverButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method simply quits the JVM if the user selects the quit option in
	 * the connect menu.
	 * 
	 * @param evt
	 *            The menu action performed event that occured when the quit
	 *            menu entry was clicked.
	 */
	private void quitMenuItemActionPerformed(ActionEvent evt) {

		// Ends the JVM with status 0 at once. No disconnect() runs first.
		System.exit(0);

	}

	/**
	 * This method shows the about dialog if the menu entry for the about dialog
	 * is clicked.
	 * 
	 * @param evt
	 *            The evt that occured.
	 */
	private void aboutMenuItemActionPerformed(ActionEvent evt) {

		// Unlike the connect dialog, the about dialog is not modal, so this call returns
		// immediately.
		aboutDialog.pack();
		aboutDialog.setLocationRelativeTo(this);
		aboutDialog.setVisible(true);

	}

	/**
	 * This method hides the about dialog if the ok button on it is clicked.
	 * 
	 * @param evt
	 *            The event that occured.
	 */
	private void aboutButtonActionPerformed(ActionEvent evt) {

		aboutDialog.setVisible(false);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void noOpButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method starts a no-op action if that button is pressed.
	 * 
	 * @param evt
	 *            The action perform event that occured
	 */
	private void noOpButtonActionPerformed(ActionEvent evt) {

		try {
			// No-op needs no tree selection. Any pending internal state still goes along with it.
			setAndClearInternalState();
			agentActions.noOp();
		} catch (ConnectionException ex) {
			disconnect(ex);
		}

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void actionsScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void actionsPanelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void buttonsPanelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void messagePanelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void rcvdMsgScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void timeLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void gridTableScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void lowerLeftPanelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void internalStateLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void contentsPanelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void treeScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cellContentTreeKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void objectDetailsScrollPaneKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void objectDetailsLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void directionComboBoxKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void handOverLabelKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void lockButtonKeyTyped(KeyEvent evt) {

		reactToKeyTyped(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendPrivateButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void gridTableScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void gridTableKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void miscActionsScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void miscActionsPanelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void messagePanelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void rcvdMsgScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void receivedMessageLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void timeLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void lowerLeftPanelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendMessageLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendPublicButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void internalStateLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void jSeparator1KeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void typeLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterTableScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterTableKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterNameLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void parameterValueLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void addParameterButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void clearParameterButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void sendParameterButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void jSeparator2KeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void selectOwnAgentButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void noOpButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void actionsScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void actionsPanelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void contentsPanelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void treeScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cellContentTreeKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void objectDetailsScrollPaneKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void objectDetailsTextAreaKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cellContentLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void objectDetailsLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void buttonsPanelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void moveButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void directionComboBoxKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void takeButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void releaseButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void loadButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void loadComboBoxKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void unloadButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void unloadComboBoxKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void handOverLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void handOverButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cancelHandOverButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void acceptAllButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void recallAllButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void acceptLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void acceptButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cancelAcceptButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void recallLabelKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void recallButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void cancelRecallButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void lockButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void unlockButtonKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method reacts to KeyEvents and maps them to certain actions.
	 * 
	 * @param evt
	 *            The KeyEvent to react to.
	 */
	private void rcvdMsgTextAreaKeyPressed(KeyEvent evt) {

		reactToKeyPressed(evt);

	}

	/**
	 * This method returns the currently selected value in the objects tree.
	 * 
	 * @return The currently selected value in the objects tree or null if no
	 *         value is currently selected.
	 */
	private String getCurrentSelectedTreeValue() {

		TreePath selectedPath = cellContentTree.getSelectionPath();

		// Returns null when nothing is selected. Single selection mode on the tree means there is
		// at most one path to read.
		if (selectedPath != null) {

			Object[] selectedPathObjects = selectedPath.getPath();

			// The last element of the path is the selected node. Its user object is cast to
			// String, so every node in the contents tree must carry a String. The root "Contents"
			// also does, but it is hidden and cannot be selected.
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPathObjects[selectedPathObjects.length - 1];

			return (String) selectedNode.getUserObject();

		}

		return null;

	}

	/**
	 * This method sets the values of the GUI fields to the respective defaults.
	 */
	private void setConnectionDefaultData() {

		// Reads the defaults written by saveDefaultButtonActionPerformed. The path must stay
		// the same in both places.
		try (ObjectInputStream objIn = new ObjectInputStream(
				new BufferedInputStream(new FileInputStream(System
						.getProperty("user.home") //$NON-NLS-1$
						+ "/.gridworldsim-agentclient.ser")))) { //$NON-NLS-1$

			ConnectionData cData = (ConnectionData) objIn.readObject();

			hostTextField.setText(cData.getHost());
			portTextField.setText(cData.getPort());
			passwordField.setText(cData.getPassword());
			loginTextField.setText(cData.getUsername());

		} catch (IOException ex) {

			// Don't log stuff here, this exception simply means that we
			// don't have default data available
			hostTextField.setText(""); //$NON-NLS-1$
			portTextField.setText(""); //$NON-NLS-1$
			passwordField.setText(""); //$NON-NLS-1$
			loginTextField.setText(""); //$NON-NLS-1$

		} catch (ClassNotFoundException ex) {

			logger.warn("couldn't find the class to deserialize" //$NON-NLS-1$
					+ " the stored preferences, something went wrong", ex); //$NON-NLS-1$

		}

	}

	/**
	 * The main setup method.
	 * 
	 * @param args
	 *            An {@link String} array which carries the command line
	 *            parameters for the main method.
	 * 
	 */
	public static void main(String args[]) {

		// BasicConfigurator sends log4j output to the console with default settings.
		BasicConfigurator.configure();

		logger.debug("Test client main method starts"); //$NON-NLS-1$

		// The frame is built and shown on the event dispatch thread. main returns right after
		// scheduling this, so the "stops" message is logged before the window is visible.
		java.awt.EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				AgentClient agentClient = new AgentClient();
				agentClient.setVisible(true);
			}
		});

		logger.debug("Test client main method stops"); //$NON-NLS-1$
	}

}
