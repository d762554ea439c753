/*
 * Builds the modal Quantar alignment dialog and wires three rule tables that share the integer
 * keys declared below. Listener rows pair a trigger ("INI", "X", or the dotted name of a component
 * on the screen) with a key. Command rows map that key to a protocol key and its value slots.
 * Updater rows map the same key to the screen method that takes the reply. The constructor only
 * fills the tables; buildService() then creates the dialog, the screen, the command handler, the
 * listener and the updater in that order, and initialize() starts the listener. Many keys send the
 * same protocol key and keep their own number only so that each reply reaches the method of its
 * own tab.
 */
package rss.gui.service.screens;

import java.awt.BorderLayout;
import java.awt.Toolkit;

import javax.swing.JDialog;

import org.apache.log4j.Logger;

import rss.audit.Audit;
import rss.comm.protocol.ProtocolMultiplexer;
import rss.comm.protocol.ascii.AsciiCmdsRulesTable;
import rss.gui.shell.RssMain;
import rss.gui.tools.RssStatusBarListener;
import rss.service.CmdHandler;
import rss.service.CmdHandlerRules;
import rss.service.GuiListener;
import rss.service.GuiListenerRules;
import rss.service.GuiUpdater;
import rss.service.GuiUpdaterRules;
import rss.service.ScreenMaker;
import rss.util.DeviceErrorCodes;
import rss.util.RssConstants;

/**
 * Service Screen: QuantarAlignmentScreenMaker. Builds the tabbed Quantar alignment view; each tab
 * panel is a field of QuantarAlignmentScreen, so its rows name it by a dotted path. The maker is
 * built again each time the alignment screens are opened.
 */
public class QuantarAlignmentScreenMaker
	extends ScreenMaker
	implements RssConstants, AsciiCmdsRulesTable, DeviceErrorCodes {

	/**
	 * the logger
	 */
	private static Logger  m_logger= Logger.getLogger(QuantarAlignmentScreenMaker.class.getName());

	/**
	 * Target of every dotted name in the listener and updater rows, such as
	 * "m_powerOutput.handleKeyupBtn". It is null until buildService() creates it and is replaced
	 * on each call, so the listener and updater built in that call work against the newest screen.
	 */
	private QuantarAlignmentScreen			m_gui;
	/**
	 * Source name given to every Audit call, so the enter and exit records of initialize() and
	 * buildService() can be told apart from those of other makers.
	 */
	private static final String FILE = "QuantarAlignmentScreenMaker.java";

	/**
	 * Command handler of the alignment screen built last. QuantarRefOscillatorFreq sends the
	 * "exit external reference" requests (keys 74, 75 and 76) through it.
	 */
	private static CmdHandler m_cmdHandler = null;

	// Keys shared by the three tables. 0 is the general error row of the updater table; 74, 75 and
	// 76 are the synchronous "exit external reference" requests; the RX wireline keys of line 2 and
	// line 4 follow the same order from 200 and 250.
	private final static int OPEN_PORT = 1;
	/**
	 * Second "INI" row, after OPEN_PORT. It sends protocol key 21162 with the slot
	 * "hardwareversion", and updateHardwareVersion receives the error and the value. The three
	 * "INI" rows after it carry Boolean.TRUE beside "isHardwareValid", the result that method must
	 * give for those rows to run.
	 */
	private final static int HARDWARE_VERSION = 2;
	/**
	 * Sent from three places: the "INI" row that needs isHardwareValid, m_stationAccessDisableBtn,
	 * and the access disable button of the reference modulation tab. Protocol key 22252 has no
	 * value slots, so updateStationDisableSet receives only the error.
	 */
	private final static int ACCESS_DISABLE = 3;
	/**
	 * Mirror of ACCESS_DISABLE with protocol key 22251. Its "X" row needs
	 * getIsLeavingAlignmentScreens to be true, so changing tabs alone does not enable the station.
	 * Its button rows carry no condition.
	 */
	private final static int ACCESS_ENABLE = 4;
	/**
	 * "INI" row that needs isHardwareValid and names lockWindow beside it. Protocol key 21353
	 * returns "state" to updateStationNote. RO_PA_STATUS sends the same protocol key, but its
	 * reply goes to the oscillator panel.
	 */
	private final static int STATION_STATE = 5;
	/**
	 * Sent by an "X" row when getIsLeavingAlignmentScreens is true, and by m_stationResetBtn only
	 * when isDeviceReset is true. Protocol key 21352 has no slots; the reply goes to
	 * updateResetDependencies.
	 */
	private final static int RESET = 6;
	/**
	 * Its "X" row is the only one with no condition, so it runs on every tab exit and on close.
	 * Protocol key 21005 has no slots, and handleCheckPort gets only the error.
	 */
	private final static int CHECK_PORT = 7;
	/**
	 * Last "X" row; it needs isClosePort. Protocol key 21001 carries the slot "closeport", and the
	 * error-only reply goes to closeScreen, not to a tab panel.
	 */
	private final static int CLOSE_PORT = 8;
	/**
	 * Same protocol key (21000) and slot as OPEN_PORT. It keeps its own key so that the reply goes
	 * to m_powerOutput.handleStartSession rather than to the screen's handleStartSession.
	 */
	private final static int PO_OPEN_PORT = 10;
	/**
	 * Read both by the last "INI" row, which needs isHardwareValid, and by m_powerOutInit.
	 * Protocol key 23000 is also sent by RO_TX_FREQ, TD_TX_FREQ, TW_TX_FREQ and AS_TX_FREQ; each
	 * reply goes to the method of its own tab.
	 */
	private final static int PO_TX_FREQ = 11;
	/**
	 * Runs only when m_powerOutput.isValidHardwarePlatform is true, and names setResponseTimeOut
	 * beside it. Protocol key 23040 has no slots.
	 */
	private final static int PO_PA_INIT = 12;
	/**
	 * Keyup of the power output tab. It names setResponseTimeOut10 and has no condition. Protocol
	 * key 23003 is also sent by RO_KEYUP, TD_KEYUP and TW_KEYUP.
	 */
	private final static int PO_KEYUP = 13;
	/**
	 * The only power output command with two value slots, "desiredPower" and "actualPower", both
	 * filled through getDesiredActualPower. It runs only while isWattmeterInRange is true and
	 * sends protocol key 23041.
	 */
	private final static int PO_ADJUST = 14;
	/**
	 * Takes "desiredPower" from getDesiredPower and sends protocol key 23042. It uses the same
	 * slot name as PO_ADJUST but a different protocol key.
	 */
	private final static int PO_SAVE = 15;
	/**
	 * Sent by the dekey button and by an "X" row that needs isPowerOutput. Protocol key 23004 is
	 * shared by seven keys: PO_DEKEY, RO_DEKEY, RM_DEKEY, TD_DEKEY, TW_DEKEY, TDEV_DEKEY and
	 * TDEV_EXIT_DEKEY.
	 */
	private final static int PO_DEKEY = 16;
	/**
	 * Has only an "X" row, which needs isPowerOutput and takes "txFrequency" from
	 * m_powerOutput.getTXSetFreq. Protocol key 23001 is also used by the TX set-frequency keys of
	 * four other tabs.
	 */
	private final static int PO_TX_SET_FREQ = 17;
	/**
	 * "X" row of the power output tab that takes "txPower" from getTXSetPwr. Protocol key 23002 is
	 * shared only with RM_TX_SET_PWR and TDEV_TX_SET_PWR.
	 */
	private final static int PO_TX_SET_PWR = 18;
	/**
	 * Last m_refOscInit row; it names m_refOscillator.lockWindow. It sends the shared frequency
	 * read 23000, but the reply goes to updatePendNoFreq.
	 */
	private final static int RO_TX_FREQ = 20;
	/**
	 * Four rows send it, each with its own condition and source of "reference": m_refOscInit
	 * (notInternalStandard, getRefEXT), the 5 MHz and 10 MHz auto net buttons (isAutoNetOff,
	 * getRef5MHZ or getRef10MHZ), and m_manualNetBtn (isNotUHSOFlag, getRefINT). Two of these rows
	 * carry a seventh entry. Protocol key is 23010.
	 */
	private final static int RO_SET_REF = 21;
	/**
	 * Closing row of the four step buttons, the keyup button and the manual net button. Each of
	 * those rows needs isNotUHSOFlag. Protocol key 23011 returns "pendValue" to updatePendValue.
	 */
	private final static int RO_PEND = 22;
	/**
	 * Counterpart of RO_PEND. It needs isUHSOFlag on the step and keyup buttons, matchUHSO in
	 * m_refOscInit (with setRefOscillatorUHSO named beside it), and setUHSOFlag on the manual net
	 * button. Protocol key 23012 returns "uhsoPendValue".
	 */
	private final static int RO_UHSO_PEND = 23;
	/**
	 * Sent only by m_statusBtn, which names getStatusTimeOut beside it. Protocol key 23013 returns
	 * "pendStatus" to handlePendStatus together with the error.
	 */
	private final static int RO_PEND_STATUS = 24;
	/**
	 * Trace of m_downTenBtn: RO_PA_STATUS first, then this key only while isStationKeyed is true,
	 * with "step" from getValueTen (getValueOne for m_downOneBtn), then RO_UHSO_PEND or RO_PEND
	 * depending on which UHSO test holds. Protocol key is 23014.
	 */
	private final static int RO_PEND_DOWN = 25;
	/**
	 * Same four-row pattern as RO_PEND_DOWN, for m_upByOneBtn and m_upByTenBtn, with protocol key
	 * 23015.
	 */
	private final static int RO_PEND_UP = 26;
	/**
	 * Second row of both auto net buttons, sent after RO_SET_REF with no condition. Protocol key
	 * 23016 has no slots.
	 */
	private final static int RO_PEND_AUTO = 27;
	/**
	 * First row of the oscillator keyup button; the pend read that follows depends on the UHSO
	 * tests. Protocol key is 23003, shared with the other keyups.
	 */
	private final static int RO_KEYUP = 28;
	/**
	 * Sent by the oscillator save button with no condition; protocol key 23017 has no slots.
	 */
	private final static int RO_SAVE = 29;
	/**
	 * The only row of m_UHSOEnableBtn; protocol key 23018 sends no values, and handleWarmBtn gets
	 * only the error.
	 */
	private final static int RO_WARM = 30;
	/**
	 * Its "X" row needs m_refOscillator.isStationKeyed, a panel state rather than a tab test.
	 * Leaving the tab therefore dekeys the station only if the panel reports it keyed.
	 */
	private final static int RO_DEKEY = 31;
	/**
	 * Opens every step button and is the only row of m_paStatus. It sends 21353, the same protocol
	 * key as STATION_STATE, but getPA_Status receives the values.
	 */
	private final static int RO_PA_STATUS = 32;
	/**
	 * Sent by an "X" row that needs isRefOscFreqAbortAlign and by m_exitExtRef when exitCmdCalls
	 * is true. Protocol key is 23020; the exit requests use the next three protocol keys, 23021 to
	 * 23023.
	 */
	private final static int RO_ABORT = 33;
	/**
	 * Third m_refOscInit row, taking "txFrequency" from getTXSetFreq. Its value, 34, sits past
	 * RO_ABORT but still inside the oscillator's block below 40.
	 */
	private final static int RO_TX_SET_FREQ = 34;
	/**
	 * First row of both VCO buttons; it needs isFeatureSupported. It sends the open port key
	 * 21000, and its reply goes to m_refModCompensation.handleStartSession.
	 */
	private final static int RM_OPEN_PORT = 40;
	/**
	 * Second row of m_refModOneBtn; it names setAlRefModTimeout. Protocol key 23050 returns
	 * "vcoFrequency" to updateVcoOneFreq.
	 */
	private final static int RM_VCO1 = 41;
	/**
	 * Same as RM_VCO1 for m_refModTwoBtn, with protocol key 23051 and updateVcoTwoFreq.
	 */
	private final static int RM_VCO2 = 42;
	/**
	 * Last row of six buttons: both VCO buttons and the four increment and decrement buttons. Each
	 * names setRefModRdTimeout, so the displayed value is read again after every change. Protocol
	 * key is 23052.
	 */
	private final static int RM_VALUE = 43;
	/**
	 * Runs only while isStationKeyed is true. "step" comes from getRefModOneValue or
	 * getRefModTenValue, depending on the button. Protocol key is 23053.
	 */
	private final static int RM_UP = 44;
	/**
	 * Mirror of RM_UP for the decrement buttons, with protocol key 23054; the value read that
	 * follows comes from RM_VALUE.
	 */
	private final static int RM_DOWN = 45;
	/**
	 * Save needs isStationKeyed to be true; protocol key 23055 has no slots.
	 */
	private final static int RM_SAVE = 46;
	/**
	 * First row of the reference modulation dekey button, followed by RM_TONE_OFF. Its "X" row
	 * needs isRefModCompensation.
	 */
	private final static int RM_DEKEY = 47;
	/**
	 * Protocol key 23005 is shared with TDEV_TONE_OFF. It is sent by the dekey button and by an
	 * "X" row that needs isRefModCompensation.
	 */
	private final static int RM_TONE_OFF = 48;
	/**
	 * Has only an "X" row, which needs isRefModCompensation. Protocol key 23056 has no slots, and
	 * the reply goes to handleEepRefModMinusOne.
	 */
	private final static int RM_EEP = 49;
	/**
	 * "X" row only; it takes "txFrequency" from m_refModCompensation.getTXSetFreq and sends 23001.
	 */
	private final static int RM_TX_SET_FREQ = 50;
	/**
	 * "X" row only; it takes "txPower" from m_refModCompensation.getTXSetPwr and sends 23002.
	 */
	private final static int RM_TX_SET_PWR = 51;
	/**
	 * First of the two m_battEquaInit reads. Protocol key 23030 returns "batteryEqualization". No
	 * key of this tab has an "X" row.
	 */
	private final static int BE_STATE = 55;
	/**
	 * Second init read; protocol key 23031 returns "batteryType" to updateBatteryType.
	 */
	private final static int BE_TYPE = 56;
	/**
	 * Battery on button, with protocol key 23032 and no value slots.
	 */
	private final static int BE_ON = 57;
	/**
	 * Battery off button, with protocol key 23033 and no value slots.
	 */
	private final static int BE_OFF = 58;
	/**
	 * The only m_tdataInit row; it names setResponseTimeOut3 and sends the shared frequency read
	 * 23000.
	 */
	private final static int TD_TX_FREQ = 60;
	/**
	 * First row of the TDATA keyup button, sent before TD_KEYUP; protocol key 23140 has no slots.
	 */
	private final static int TD_TDATA = 61;
	/**
	 * Second row of the TDATA keyup button; it names setResponseTimeOut10 and sends keyup 23003.
	 */
	private final static int TD_KEYUP = 62;
	/**
	 * Sent by m_tdataBtn with setResponseTimeOut10; protocol key is 23141.
	 */
	private final static int TD_CAL = 63;
	/**
	 * Sent by the dekey button and by an "X" row that needs isTdata.
	 */
	private final static int TD_DEKEY = 64;
	/**
	 * "X" row only, taking "txFrequency" from m_tdata.getTXSetFreq. This tab has no set-power key.
	 */
	private final static int TD_TX_SET_FREQ = 65;
	/**
	 * No listener row and no updater row name this key; only the command table does, with protocol
	 * key 23021 and no slots.
	 */
	private final static int EXIT_EXT_REF_5MHZ = 74;
	/**
	 * Command row only, with protocol key 23022.
	 */
	private final static int EXIT_EXT_REF_10MHZ = 75;
	/**
	 * Command row only, with protocol key 23023.
	 */
	private final static int EXIT_EXT_REF_UHSO = 76;
	/**
	 * First m_txWirelineInit row; it names m_txWireline.lockWindow and sends 23000.
	 */
	private final static int TW_TX_FREQ = 80;
	/**
	 * The only listener row whose condition is Boolean.FALSE, so this read runs when
	 * is_prerelease7 returns false. Protocol key 23100 returns "levelLine1".
	 */
	private final static int TW_LEVEL1 = 81;
	/**
	 * Runs when is6_8Wireline is true; protocol key 23101 returns "levelLine3".
	 */
	private final static int TW_LEVEL3 = 82;
	/**
	 * Sent from the text field (validateWirelineLine1) and from m_txWireline1CalBtn
	 * (isCurrentTXWireline1Valid). Both take "levelLine1" from getLevelVal1. Protocol key is
	 * 23102.
	 */
	private final static int TW_SET_LEVEL1 = 83;
	private final static int TW_SET_LEVEL3 = 84;
	/**
	 * Second row of m_txWireline1CalBtn with no condition; it follows TW_SET_LEVEL1 and sends
	 * protocol key 23104.
	 */
	private final static int TW_CAL1 = 85;
	/**
	 * Second row of m_txWireline3CalBtn; it runs only when isHWWireline8 is true and sends 23105.
	 */
	private final static int TW_CAL3 = 86;
	/**
	 * Keyup button of the TX wireline tab, with no condition; protocol key is 23003.
	 */
	private final static int TW_KEYUP = 87;
	/**
	 * Sent by the dekey button and by an "X" row that needs isTxWireline.
	 */
	private final static int TW_DEKEY = 88;
	/**
	 * The only m_txDeviationInit row; it names lockWindow. Protocol key 23110 returns four slots,
	 * freq1 to freq4, to getTxDeviationData.
	 */
	private final static int TDEV_READ = 90;
	/**
	 * Sent first by five buttons: the four frequency key buttons (validateTxValues) and save
	 * (validateTxBtn). Each writes freq1 to freq4 through sendTxDeviationData, using protocol key
	 * 23111.
	 */
	private final static int TDEV_SET = 91;
	/**
	 * Second row of the deviation save button, after TDEV_SET; protocol key is 23112.
	 */
	private final static int TDEV_SAVE = 92;
	/**
	 * Example for m_freq1KeyBtn: TDEV_SET writes the four values, then this key (93) names
	 * setKeyupTimeout and sends protocol key 23113. The reply goes to updateFreq1TxDeviation with
	 * its values.
	 */
	private final static int TDEV_KEY1 = 93;
	/**
	 * Same as TDEV_KEY1 for m_freq2KeyBtn, with protocol key 23114 and updateFreq2TxDeviation.
	 */
	private final static int TDEV_KEY2 = 94;
	/**
	 * Same as TDEV_KEY1 for m_freq3KeyBtn, with protocol key 23115.
	 */
	private final static int TDEV_KEY3 = 95;
	/**
	 * Same as TDEV_KEY1 for m_freq4KeyBtn, with protocol key 23116.
	 */
	private final static int TDEV_KEY4 = 96;
	/**
	 * Dekey button of the deviation tab; its reply goes to handleDekey.
	 */
	private final static int TDEV_DEKEY = 97;
	/**
	 * Sends the same dekey 23004 as TDEV_DEKEY but only from an "X" row that needs isTxDeviation;
	 * its reply goes to updateTxDeviation instead.
	 */
	private final static int TDEV_EXIT_DEKEY = 98;
	/**
	 * "X" row that needs isTxDeviation; it sends the shared tone off 23005.
	 */
	private final static int TDEV_TONE_OFF = 99;
	/**
	 * "X" row that needs isTxDeviation; protocol key 23117 has no slots.
	 */
	private final static int TDEV_EEP = 100;
	/**
	 * "X" row that needs isTxDeviation; it sends 23001, and handleTxSetFreq gets the error.
	 */
	private final static int TDEV_TX_SET_FREQ = 101;
	/**
	 * "X" row that takes "txPower" from m_txDeviation.getTXSetPwr and sends 23002.
	 */
	private final static int TDEV_TX_SET_PWR = 102;
	/**
	 * First m_rssiCalInit row; it names lockWindow. Protocol key 23120 returns "channel" typed
	 * Integer. SQ_CHANNEL and SQ_CHECK_CHANNEL send the same key.
	 */
	private final static int RS_CHANNEL = 110;
	/**
	 * Protocol key 23121 returns "rx1Frequency" typed String. SQ_RX1 sends the same key but types
	 * the slot Double.
	 */
	private final static int RS_RX1 = 111;
	/**
	 * Runs only when isConventional is true; protocol key 23122 returns "rx2Frequency".
	 */
	private final static int RS_RX2 = 112;
	/**
	 * Runs when Rx1ChanFound is true, with "channel" from getRx1Chan. Protocol key 23123 is shared
	 * by four select keys, and this slot is typed String, not Integer.
	 */
	private final static int RS_SELECT_RX1 = 113;
	/**
	 * Same as RS_SELECT_RX1 for RX2, with Rx2ChanFound and getRx2Chan.
	 */
	private final static int RS_SELECT_RX2 = 114;
	/**
	 * Runs only when isRFSignalInputValid is true. "rfSignalInput" is typed Integer and is
	 * supplied through rssiCalibrate. Protocol key is 23124.
	 */
	private final static int RS_CALIBRATE = 115;
	/**
	 * First m_squAdjustInit row; it names setAlignmentFlagFalse and reads "squelchMode" through
	 * 23130.
	 */
	private final static int SQ_MODE = 120;
	/**
	 * Sent by seven rows: the init, the four step buttons (each only when SqCmdRetOK is true), and
	 * both RX select buttons with no condition. Protocol key 23131 returns "squelchLevel" typed
	 * Integer.
	 */
	private final static int SQ_LEVEL = 121;
	/**
	 * Init read through the shared channel key 23120; the reply goes to
	 * m_squelchAdjust.updateRxChan.
	 */
	private final static int SQ_CHANNEL = 122;
	/**
	 * Second row of both squelch RX select buttons. It reads the channel through 23120 again, and
	 * checkCurChannel gets the values.
	 */
	private final static int SQ_CHECK_CHANNEL = 123;
	/**
	 * Init read of "rx1Frequency" through 23121, with the slot typed Double.
	 */
	private final static int SQ_RX1 = 124;
	/**
	 * Init read that needs isConventional; the Double slot "rx2Frequency" comes through 23122.
	 */
	private final static int SQ_RX2 = 125;
	/**
	 * Runs only when isRx1FoundForConv is true; protocol key 23132 has no slots.
	 */
	private final static int SQ_NORMAL = 126;
	/**
	 * Same condition as SQ_NORMAL, with protocol key 23133.
	 */
	private final static int SQ_CSQ = 127;
	/**
	 * Full open button with no condition; protocol key is 23134.
	 */
	private final static int SQ_OPEN = 128;
	/**
	 * Full tight button with no condition; protocol key is 23135.
	 */
	private final static int SQ_TIGHT = 129;
	/**
	 * First row of both increment buttons. "step" comes from getSquelchOneVal or getSquelchTenVal,
	 * and protocol key is 23136.
	 */
	private final static int SQ_UP = 130;
	/**
	 * Mirror of SQ_UP for the decrement buttons, with protocol key 23137.
	 */
	private final static int SQ_DOWN = 131;
	/**
	 * Save runs only when isRX1Found is true; protocol key 23138 has no slots.
	 */
	private final static int SQ_SAVE = 132;
	/**
	 * Trace of m_selectRx1Btn: this key runs when Rx1ChanFound is true, with "channel" from
	 * getRx1Chan through 23123; then SQ_CHECK_CHANNEL, then SQ_LEVEL.
	 */
	private final static int SQ_SELECT_RX1 = 133;
	/**
	 * Same three-row trace for m_selectRx2Btn, with Rx2ChanFound and getRx2Chan.
	 */
	private final static int SQ_SELECT_RX2 = 134;
	/**
	 * First m_astroSimulInit row; it names lockWindow and sends 23000.
	 */
	private final static int AS_TX_FREQ = 140;
	/**
	 * Second init read; protocol key 23150 returns "launchTimeOffset".
	 */
	private final static int AS_LTO = 141;
	/**
	 * Sent when the launch time field is used, only while isLtoValid is true, with the value from
	 * getLto. Protocol key is 23151.
	 */
	private final static int AS_SET_LTO = 142;
	/**
	 * Save button with no condition; protocol key 23152 has no slots.
	 */
	private final static int AS_SAVE_LTO = 143;
	/**
	 * Runs only when isInitiateTestPattern is true; protocol key is 23153.
	 */
	private final static int AS_START = 144;
	/**
	 * Sent by the stop button and by an "X" row that needs isAstroSimulcast.
	 */
	private final static int AS_STOP = 145;
	/**
	 * "X" row only, sent after AS_STOP on the same condition; protocol key is 23155.
	 */
	private final static int AS_RESET_LTO = 146;
	/**
	 * Example of the wireline numbering: wireline 2 reads map 200 to 205 onto protocol keys 23060
	 * to 23065. The first init row also names m_rxWireline2.lockWindow.
	 */
	private final static int RX2_LEVEL = 200;
	/**
	 * Init read of "lowBoost" through protocol key 23061.
	 */
	private final static int RX2_LOW_BOOST = 201;
	/**
	 * Init read of "highBoost" through protocol key 23062.
	 */
	private final static int RX2_HIGH_BOOST = 202;
	/**
	 * Init read of "highBoostFreq" through protocol key 23063.
	 */
	private final static int RX2_HIGH_BOOST_FREQ = 203;
	/**
	 * Init read of "statusTone" through protocol key 23064.
	 */
	private final static int RX2_STATUS_TONE = 204;
	/**
	 * Last init read, of "alertTone", through protocol key 23065.
	 */
	private final static int RX2_ALERT_TONE = 205;
	/**
	 * Write of the level from m_currentRxWireline, only when isRxWirelineInRange is true, with the
	 * value from getRxWireline. Protocol key is 23066.
	 */
	private final static int RX2_SET_LEVEL = 206;
	/**
	 * Write from m_currentLowBoost, only when isLowBoostInRange is true; protocol key is 23067.
	 */
	private final static int RX2_SET_LOW_BOOST = 207;
	/**
	 * Write from m_currentHighBoost, only when isHighBoostInRange is true; protocol key is 23068.
	 */
	private final static int RX2_SET_HIGH_BOOST = 208;
	/**
	 * Write from m_currentHighBoostFreq, only when isHighBoostFreqInRange is true; protocol key is
	 * 23069.
	 */
	private final static int RX2_SET_HIGH_BOOST_FREQ = 209;
	/**
	 * Write from m_currentStatusTone, only when isStatusToneInRange is true; protocol key is
	 * 23070.
	 */
	private final static int RX2_SET_STATUS_TONE = 210;
	/**
	 * Write from m_currentAlertTone, only when isAlertToneInRange is true; protocol key is 23071.
	 */
	private final static int RX2_SET_ALERT_TONE = 211;
	/**
	 * Test tone button with no condition; protocol key 23072 has no slots.
	 */
	private final static int RX2_TONE_1KHZ = 212;
	/**
	 * Runs only when isEqualizationEnabled is true; protocol key is 23073.
	 */
	private final static int RX2_TONE_LOW_BOOST = 213;
	/**
	 * Runs only when isEqualizationEnabled is true. It sends 23074, the same protocol key as
	 * RX2_TONE_FREQ_ON, and its reply goes to handleTestToneHighBoost.
	 */
	private final static int RX2_TONE_HIGH_BOOST = 214;
	/**
	 * Runs only when isStatusToneBitEnabled is true; protocol key is 23075.
	 */
	private final static int RX2_TONE_STATUS = 215;
	/**
	 * First row of m_setFreqBtn. It needs isHighBoostFreqInRange and sends "highBoostFreq" from
	 * getHighBoostFreq through 23076.
	 */
	private final static int RX2_TONE_FREQ = 216;
	/**
	 * Second row of m_setFreqBtn; it needs isHighBoostFreqInRange1. It turns on the high boost
	 * tone with 23074, but the reply goes to handleSetFreq.
	 */
	private final static int RX2_TONE_FREQ_ON = 217;
	/**
	 * Sent by the tone off button and by an "X" row that needs isRxWireline2; protocol key is
	 * 23077.
	 */
	private final static int RX2_TONE_OFF = 218;
	/**
	 * Save button with no condition; protocol key is 23078.
	 */
	private final static int RX2_SAVE = 219;
	/**
	 * Wireline 4 keys are the wireline 2 keys plus 50, and their protocol keys are those of
	 * wireline 2 plus 20. For example, RX2_LEVEL 200 sends 23060 and RX4_LEVEL 250 sends 23080.
	 */
	private final static int RX4_LEVEL = 250;
	/**
	 * Init read of "lowBoost" through protocol key 23081.
	 */
	private final static int RX4_LOW_BOOST = 251;
	/**
	 * Init read of "highBoost" through protocol key 23082.
	 */
	private final static int RX4_HIGH_BOOST = 252;
	/**
	 * Init read of "highBoostFreq" through protocol key 23083.
	 */
	private final static int RX4_HIGH_BOOST_FREQ = 253;
	/**
	 * Init read of "statusTone" through protocol key 23084.
	 */
	private final static int RX4_STATUS_TONE = 254;
	/**
	 * Init read of "alertTone" through protocol key 23085.
	 */
	private final static int RX4_ALERT_TONE = 255;
	/**
	 * Write from m_rxWireline4.m_currentRxWireline, only when isRxWirelineInRange is true;
	 * protocol key is 23086, which is RX2_SET_LEVEL's 23066 plus 20.
	 */
	private final static int RX4_SET_LEVEL = 256;
	/**
	 * Write that needs isLowBoostInRange; protocol key is 23087.
	 */
	private final static int RX4_SET_LOW_BOOST = 257;
	/**
	 * Write that needs isHighBoostInRange; protocol key is 23088.
	 */
	private final static int RX4_SET_HIGH_BOOST = 258;
	/**
	 * Write that needs isHighBoostFreqInRange; protocol key is 23089.
	 */
	private final static int RX4_SET_HIGH_BOOST_FREQ = 259;
	/**
	 * Write that needs isStatusToneInRange; protocol key is 23090.
	 */
	private final static int RX4_SET_STATUS_TONE = 260;
	/**
	 * Write that needs isAlertToneInRange; protocol key is 23091.
	 */
	private final static int RX4_SET_ALERT_TONE = 261;
	/**
	 * Test tone with no condition; protocol key is 23092.
	 */
	private final static int RX4_TONE_1KHZ = 262;
	/**
	 * Needs isEqualizationEnabled; protocol key is 23093.
	 */
	private final static int RX4_TONE_LOW_BOOST = 263;
	/**
	 * Needs isEqualizationEnabled; it shares 23094 with RX4_TONE_FREQ_ON.
	 */
	private final static int RX4_TONE_HIGH_BOOST = 264;
	/**
	 * Needs isStatusToneBitEnabled; protocol key is 23095.
	 */
	private final static int RX4_TONE_STATUS = 265;
	/**
	 * Needs isHighBoostFreqInRange and sends "highBoostFreq" through 23096.
	 */
	private final static int RX4_TONE_FREQ = 266;
	/**
	 * Needs isHighBoostFreqInRange1; it sends 23094, and the reply goes to handleSetFreq.
	 */
	private final static int RX4_TONE_FREQ_ON = 267;
	/**
	 * Tone off button, plus an "X" row that needs isRxWireline4; protocol key is 23097.
	 */
	private final static int RX4_TONE_OFF = 268;
	/**
	 * Highest key; it closes the command and updater tables with save 23098.
	 */
	private final static int RX4_SAVE = 269;

	/**
	 * Constructor
	 *
	 */
	public QuantarAlignmentScreenMaker() {
		// "INI" opens the port, checks the hardware, access disables the station, shows the
		// station note and starts the first tab (Power Output). "X" runs when a tab is left
		// (stateChanged) and when the screen closes: the rows of the exiting tab restore the
		// station, a screen left for good is access enabled and reset, the port is checked and,
		// on close, closed. Every other tab starts from its hidden init button.
		m_guiListenerRulesTable = new Object[][]{
			{"INI", new Integer(OPEN_PORT), null, null, null, Boolean.TRUE},
			{"INI", new Integer(HARDWARE_VERSION), null, null, null, Boolean.TRUE},
			{"INI", new Integer(ACCESS_DISABLE), Boolean.TRUE, "isHardwareValid", null, Boolean.TRUE},
			{"INI", new Integer(STATION_STATE), Boolean.TRUE, "isHardwareValid", "lockWindow", null},
			{"INI", new Integer(PO_TX_FREQ), Boolean.TRUE, "isHardwareValid", null, null},
			{"X", new Integer(PO_DEKEY), Boolean.TRUE, "isPowerOutput", null, null},
			{"X", new Integer(PO_TX_SET_FREQ), Boolean.TRUE, "isPowerOutput", "m_powerOutput.getTXSetFreq", null},
			{"X", new Integer(PO_TX_SET_PWR), Boolean.TRUE, "isPowerOutput", "m_powerOutput.getTXSetPwr", null},
			{"X", new Integer(RO_ABORT), Boolean.TRUE, "isRefOscFreqAbortAlign", null, null},
			{"X", new Integer(RO_DEKEY), Boolean.TRUE, "m_refOscillator.isStationKeyed", null, null},
			{"X", new Integer(RM_TONE_OFF), Boolean.TRUE, "isRefModCompensation", null, null},
			{"X", new Integer(RM_DEKEY), Boolean.TRUE, "isRefModCompensation", null, null},
			{"X", new Integer(RM_EEP), Boolean.TRUE, "isRefModCompensation", null, null},
			{"X", new Integer(RM_TX_SET_FREQ), Boolean.TRUE, "isRefModCompensation", "m_refModCompensation.getTXSetFreq", null},
			{"X", new Integer(RM_TX_SET_PWR), Boolean.TRUE, "isRefModCompensation", "m_refModCompensation.getTXSetPwr", null},
			{"X", new Integer(RX2_TONE_OFF), Boolean.TRUE, "isRxWireline2", null, null},
			{"X", new Integer(RX4_TONE_OFF), Boolean.TRUE, "isRxWireline4", null, null},
			{"X", new Integer(TW_DEKEY), Boolean.TRUE, "isTxWireline", null, null},
			{"X", new Integer(TDEV_TONE_OFF), Boolean.TRUE, "isTxDeviation", null, null},
			{"X", new Integer(TDEV_EXIT_DEKEY), Boolean.TRUE, "isTxDeviation", null, null},
			{"X", new Integer(TDEV_EEP), Boolean.TRUE, "isTxDeviation", null, null},
			{"X", new Integer(TDEV_TX_SET_FREQ), Boolean.TRUE, "isTxDeviation", "m_powerOutput.getTXSetFreq", null},
			{"X", new Integer(TDEV_TX_SET_PWR), Boolean.TRUE, "isTxDeviation", "m_txDeviation.getTXSetPwr", null},
			{"X", new Integer(TD_DEKEY), Boolean.TRUE, "isTdata", null, null},
			{"X", new Integer(TD_TX_SET_FREQ), Boolean.TRUE, "isTdata", "m_tdata.getTXSetFreq", null},
			{"X", new Integer(AS_STOP), Boolean.TRUE, "isAstroSimulcast", null, null},
			{"X", new Integer(AS_RESET_LTO), Boolean.TRUE, "isAstroSimulcast", null, null},
			{"X", new Integer(ACCESS_ENABLE), Boolean.TRUE, "getIsLeavingAlignmentScreens", null, null},
			{"X", new Integer(RESET), Boolean.TRUE, "getIsLeavingAlignmentScreens", null, null},
			{"X", new Integer(CHECK_PORT), null, null, null, null},
			{"X", new Integer(CLOSE_PORT), Boolean.TRUE, "isClosePort", null, null},
			{"m_stationAccessEnableBtn", new Integer(ACCESS_ENABLE), null, null, null, null},
			{"m_stationAccessDisableBtn", new Integer(ACCESS_DISABLE), null, null, null, null},
			{"m_stationResetBtn", new Integer(RESET), Boolean.TRUE, "isDeviceReset", null, null},
			{"m_powerOutInit", new Integer(PO_OPEN_PORT), null, null, null, Boolean.TRUE},
			{"m_powerOutInit", new Integer(PO_TX_FREQ), null, null, null, null},
			{"m_powerOutput.m_PaInitBtn", new Integer(PO_PA_INIT), Boolean.TRUE, "m_powerOutput.isValidHardwarePlatform", "m_powerOutput.setResponseTimeOut", null},
			{"m_powerOutput.m_keyupBtn", new Integer(PO_KEYUP), null, null, "m_powerOutput.setResponseTimeOut10", null},
			{"m_powerOutput.m_adjustBtn", new Integer(PO_ADJUST), Boolean.TRUE, "m_powerOutput.isWattmeterInRange", "m_powerOutput.getDesiredActualPower", null},
			{"m_powerOutput.m_saveBtn", new Integer(PO_SAVE), null, null, "m_powerOutput.getDesiredPower", null},
			{"m_powerOutput.m_dekeyBtn", new Integer(PO_DEKEY), null, null, null, null},
			{"m_refOscInit", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.matchUHSO", "m_refOscillator.setRefOscillatorUHSO", null},
			{"m_refOscInit", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.notInternalStandard", "m_refOscillator.getRefEXT", Boolean.TRUE, Boolean.TRUE},
			{"m_refOscInit", new Integer(RO_TX_SET_FREQ), null, null, "m_refOscillator.getTXSetFreq", Boolean.TRUE},
			{"m_refOscInit", new Integer(RO_TX_FREQ), null, null, "m_refOscillator.lockWindow", null},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_PEND_DOWN), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueTen", Boolean.TRUE},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.isUHSOFlag", null, null},
			{"m_refOscillator.m_downTenBtn", new Integer(RO_PEND), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", null, null},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_PEND_DOWN), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueOne", Boolean.TRUE},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.isUHSOFlag", null, null},
			{"m_refOscillator.m_downOneBtn", new Integer(RO_PEND), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", null, null},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_PEND_UP), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueOne", Boolean.TRUE},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.isUHSOFlag", null, null},
			{"m_refOscillator.m_upByOneBtn", new Integer(RO_PEND), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", null, null},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_PA_STATUS), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_PEND_UP), Boolean.TRUE, "m_refOscillator.isStationKeyed", "m_refOscillator.getValueTen", Boolean.TRUE},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.isUHSOFlag", null, null},
			{"m_refOscillator.m_upByTenBtn", new Integer(RO_PEND), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", null, null},
			{"m_refOscillator.m_autoNet5MHzBtn", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.isAutoNetOff", "m_refOscillator.getRef5MHZ", Boolean.TRUE},
			{"m_refOscillator.m_autoNet5MHzBtn", new Integer(RO_PEND_AUTO), null, null, null, null},
			{"m_refOscillator.m_autoNet10MHzBtn", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.isAutoNetOff", "m_refOscillator.getRef10MHZ", Boolean.TRUE},
			{"m_refOscillator.m_autoNet10MHzBtn", new Integer(RO_PEND_AUTO), null, null, null, null},
			{"m_refOscillator.m_manualNetBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.setUHSOFlag", null, null},
			{"m_refOscillator.m_manualNetBtn", new Integer(RO_SET_REF), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", "m_refOscillator.getRefINT", Boolean.TRUE, Boolean.TRUE},
			{"m_refOscillator.m_manualNetBtn", new Integer(RO_PEND), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", null, null},
			{"m_refOscillator.m_UHSOEnableBtn", new Integer(RO_WARM), null, null, null, null},
			{"m_refOscillator.m_keyupBtn", new Integer(RO_KEYUP), null, null, null, Boolean.TRUE},
			{"m_refOscillator.m_keyupBtn", new Integer(RO_UHSO_PEND), Boolean.TRUE, "m_refOscillator.isUHSOFlag", null, null},
			{"m_refOscillator.m_keyupBtn", new Integer(RO_PEND), Boolean.TRUE, "m_refOscillator.isNotUHSOFlag", null, null},
			{"m_refOscillator.m_saveBtn", new Integer(RO_SAVE), null, null, null, null},
			{"m_refOscillator.m_dekeyBtn", new Integer(RO_DEKEY), null, null, null, null},
			{"m_refOscillator.m_statusBtn", new Integer(RO_PEND_STATUS), null, null, "m_refOscillator.getStatusTimeOut", null},
			{"m_refOscillator.m_paStatus", new Integer(RO_PA_STATUS), null, null, null, null},
			{"m_refOscillator.m_exitExtRef", new Integer(RO_ABORT), Boolean.TRUE, "m_refOscillator.exitCmdCalls", null, null},
			{"m_refModCompensation.m_refModOneBtn", new Integer(RM_OPEN_PORT), Boolean.TRUE, "m_refModCompensation.isFeatureSupported", null, Boolean.TRUE},
			{"m_refModCompensation.m_refModOneBtn", new Integer(RM_VCO1), null, null, "m_refModCompensation.setAlRefModTimeout", Boolean.TRUE},
			{"m_refModCompensation.m_refModOneBtn", new Integer(RM_VALUE), null, null, "m_refModCompensation.setRefModRdTimeout", null},
			{"m_refModCompensation.m_refModTwoBtn", new Integer(RM_OPEN_PORT), Boolean.TRUE, "m_refModCompensation.isFeatureSupported", null, Boolean.TRUE},
			{"m_refModCompensation.m_refModTwoBtn", new Integer(RM_VCO2), null, null, "m_refModCompensation.setAlRefModTimeout", Boolean.TRUE},
			{"m_refModCompensation.m_refModTwoBtn", new Integer(RM_VALUE), null, null, "m_refModCompensation.setRefModRdTimeout", null},
			{"m_refModCompensation.m_incByOneBtn", new Integer(RM_UP), Boolean.TRUE, "m_refModCompensation.isStationKeyed", "m_refModCompensation.getRefModOneValue", Boolean.TRUE},
			{"m_refModCompensation.m_incByOneBtn", new Integer(RM_VALUE), null, null, "m_refModCompensation.setRefModRdTimeout", null},
			{"m_refModCompensation.m_incByTenBtn", new Integer(RM_UP), Boolean.TRUE, "m_refModCompensation.isStationKeyed", "m_refModCompensation.getRefModTenValue", Boolean.TRUE},
			{"m_refModCompensation.m_incByTenBtn", new Integer(RM_VALUE), null, null, "m_refModCompensation.setRefModRdTimeout", null},
			{"m_refModCompensation.m_decByOneBtn", new Integer(RM_DOWN), Boolean.TRUE, "m_refModCompensation.isStationKeyed", "m_refModCompensation.getRefModOneValue", Boolean.TRUE},
			{"m_refModCompensation.m_decByOneBtn", new Integer(RM_VALUE), null, null, "m_refModCompensation.setRefModRdTimeout", null},
			{"m_refModCompensation.m_decByTenBtn", new Integer(RM_DOWN), Boolean.TRUE, "m_refModCompensation.isStationKeyed", "m_refModCompensation.getRefModTenValue", Boolean.TRUE},
			{"m_refModCompensation.m_decByTenBtn", new Integer(RM_VALUE), null, null, "m_refModCompensation.setRefModRdTimeout", null},
			{"m_refModCompensation.m_saveBtn", new Integer(RM_SAVE), Boolean.TRUE, "m_refModCompensation.isStationKeyed", null, null},
			{"m_refModCompensation.m_dekeyBtn", new Integer(RM_DEKEY), null, null, null, Boolean.TRUE},
			{"m_refModCompensation.m_dekeyBtn", new Integer(RM_TONE_OFF), null, null, null, null},
			{"m_refModCompensation.m_accessEnableBtn", new Integer(ACCESS_ENABLE), null, null, null, null},
			{"m_refModCompensation.m_accessDisableBtn", new Integer(ACCESS_DISABLE), null, null, null, null},
			{"m_rxWireline2Init", new Integer(RX2_LEVEL), null, null, "m_rxWireline2.lockWindow", null},
			{"m_rxWireline2Init", new Integer(RX2_LOW_BOOST), null, null, null, null},
			{"m_rxWireline2Init", new Integer(RX2_HIGH_BOOST), null, null, null, null},
			{"m_rxWireline2Init", new Integer(RX2_HIGH_BOOST_FREQ), null, null, null, null},
			{"m_rxWireline2Init", new Integer(RX2_STATUS_TONE), null, null, null, null},
			{"m_rxWireline2Init", new Integer(RX2_ALERT_TONE), null, null, null, null},
			{"m_rxWireline2.m_rxWirelineToneOnBtn", new Integer(RX2_TONE_1KHZ), null, null, null, null},
			{"m_rxWireline2.m_lBToneOnBtn", new Integer(RX2_TONE_LOW_BOOST), Boolean.TRUE, "m_rxWireline2.isEqualizationEnabled", null, null},
			{"m_rxWireline2.m_hBToneOnBtn", new Integer(RX2_TONE_HIGH_BOOST), Boolean.TRUE, "m_rxWireline2.isEqualizationEnabled", null, null},
			{"m_rxWireline2.m_setFreqBtn", new Integer(RX2_TONE_FREQ), Boolean.TRUE, "m_rxWireline2.isHighBoostFreqInRange", "m_rxWireline2.getHighBoostFreq", Boolean.TRUE},
			{"m_rxWireline2.m_setFreqBtn", new Integer(RX2_TONE_FREQ_ON), Boolean.TRUE, "m_rxWireline2.isHighBoostFreqInRange1", null, null},
			{"m_rxWireline2.m_statusToneOnBtn", new Integer(RX2_TONE_STATUS), Boolean.TRUE, "m_rxWireline2.isStatusToneBitEnabled", null, null},
			{"m_rxWireline2.m_toneOffBtn", new Integer(RX2_TONE_OFF), null, null, null, null},
			{"m_rxWireline2.m_saveBtn", new Integer(RX2_SAVE), null, null, null, null},
			{"m_rxWireline2.m_currentRxWireline", new Integer(RX2_SET_LEVEL), Boolean.TRUE, "m_rxWireline2.isRxWirelineInRange", "m_rxWireline2.getRxWireline", null},
			{"m_rxWireline2.m_currentLowBoost", new Integer(RX2_SET_LOW_BOOST), Boolean.TRUE, "m_rxWireline2.isLowBoostInRange", "m_rxWireline2.getLowBoost", null},
			{"m_rxWireline2.m_currentHighBoost", new Integer(RX2_SET_HIGH_BOOST), Boolean.TRUE, "m_rxWireline2.isHighBoostInRange", "m_rxWireline2.getHighBoost", null},
			{"m_rxWireline2.m_currentHighBoostFreq", new Integer(RX2_SET_HIGH_BOOST_FREQ), Boolean.TRUE, "m_rxWireline2.isHighBoostFreqInRange", "m_rxWireline2.getHighBoostFreq", null},
			{"m_rxWireline2.m_currentStatusTone", new Integer(RX2_SET_STATUS_TONE), Boolean.TRUE, "m_rxWireline2.isStatusToneInRange", "m_rxWireline2.getStatusTone", null},
			{"m_rxWireline2.m_currentAlertTone", new Integer(RX2_SET_ALERT_TONE), Boolean.TRUE, "m_rxWireline2.isAlertToneInRange", "m_rxWireline2.getAlertTone", null},
			{"m_rxWireline4Init", new Integer(RX4_LEVEL), null, null, "m_rxWireline4.lockWindow", null},
			{"m_rxWireline4Init", new Integer(RX4_LOW_BOOST), null, null, null, null},
			{"m_rxWireline4Init", new Integer(RX4_HIGH_BOOST), null, null, null, null},
			{"m_rxWireline4Init", new Integer(RX4_HIGH_BOOST_FREQ), null, null, null, null},
			{"m_rxWireline4Init", new Integer(RX4_STATUS_TONE), null, null, null, null},
			{"m_rxWireline4Init", new Integer(RX4_ALERT_TONE), null, null, null, null},
			{"m_rxWireline4.m_rxWirelineToneOnBtn", new Integer(RX4_TONE_1KHZ), null, null, null, null},
			{"m_rxWireline4.m_lBToneOnBtn", new Integer(RX4_TONE_LOW_BOOST), Boolean.TRUE, "m_rxWireline4.isEqualizationEnabled", null, null},
			{"m_rxWireline4.m_hBToneOnBtn", new Integer(RX4_TONE_HIGH_BOOST), Boolean.TRUE, "m_rxWireline4.isEqualizationEnabled", null, null},
			{"m_rxWireline4.m_setFreqBtn", new Integer(RX4_TONE_FREQ), Boolean.TRUE, "m_rxWireline4.isHighBoostFreqInRange", "m_rxWireline4.getHighBoostFreq", Boolean.TRUE},
			{"m_rxWireline4.m_setFreqBtn", new Integer(RX4_TONE_FREQ_ON), Boolean.TRUE, "m_rxWireline4.isHighBoostFreqInRange1", null, null},
			{"m_rxWireline4.m_statusToneOnBtn", new Integer(RX4_TONE_STATUS), Boolean.TRUE, "m_rxWireline4.isStatusToneBitEnabled", null, null},
			{"m_rxWireline4.m_toneOffBtn", new Integer(RX4_TONE_OFF), null, null, null, null},
			{"m_rxWireline4.m_saveBtn", new Integer(RX4_SAVE), null, null, null, null},
			{"m_rxWireline4.m_currentRxWireline", new Integer(RX4_SET_LEVEL), Boolean.TRUE, "m_rxWireline4.isRxWirelineInRange", "m_rxWireline4.getRxWireline", null},
			{"m_rxWireline4.m_currentLowBoost", new Integer(RX4_SET_LOW_BOOST), Boolean.TRUE, "m_rxWireline4.isLowBoostInRange", "m_rxWireline4.getLowBoost", null},
			{"m_rxWireline4.m_currentHighBoost", new Integer(RX4_SET_HIGH_BOOST), Boolean.TRUE, "m_rxWireline4.isHighBoostInRange", "m_rxWireline4.getHighBoost", null},
			{"m_rxWireline4.m_currentHighBoostFreq", new Integer(RX4_SET_HIGH_BOOST_FREQ), Boolean.TRUE, "m_rxWireline4.isHighBoostFreqInRange", "m_rxWireline4.getHighBoostFreq", null},
			{"m_rxWireline4.m_currentStatusTone", new Integer(RX4_SET_STATUS_TONE), Boolean.TRUE, "m_rxWireline4.isStatusToneInRange", "m_rxWireline4.getStatusTone", null},
			{"m_rxWireline4.m_currentAlertTone", new Integer(RX4_SET_ALERT_TONE), Boolean.TRUE, "m_rxWireline4.isAlertToneInRange", "m_rxWireline4.getAlertTone", null},
			{"m_battEquaInit", new Integer(BE_STATE), null, null, null, null},
			{"m_battEquaInit", new Integer(BE_TYPE), null, null, null, null},
			{"m_batteryEqualization.m_batteryOnBtn", new Integer(BE_ON), null, null, null, null},
			{"m_batteryEqualization.m_batteryOffBtn", new Integer(BE_OFF), null, null, null, null},
			{"m_tdataInit", new Integer(TD_TX_FREQ), null, null, "m_tdata.setResponseTimeOut3", null},
			{"m_tdata.m_keyupBtn", new Integer(TD_TDATA), null, null, null, Boolean.TRUE},
			{"m_tdata.m_keyupBtn", new Integer(TD_KEYUP), null, null, "m_tdata.setResponseTimeOut10", null},
			{"m_tdata.m_tdataBtn", new Integer(TD_CAL), null, null, "m_tdata.setResponseTimeOut10", null},
			{"m_tdata.m_dekeyBtn", new Integer(TD_DEKEY), null, null, null, null},
			{"m_txWirelineInit", new Integer(TW_TX_FREQ), null, null, "m_txWireline.lockWindow", null},
			{"m_txWirelineInit", new Integer(TW_LEVEL1), Boolean.FALSE, "m_txWireline.is_prerelease7", null, null},
			{"m_txWirelineInit", new Integer(TW_LEVEL3), Boolean.TRUE, "m_txWireline.is6_8Wireline", null, null},
			{"m_txWireline.m_keyUpBtn", new Integer(TW_KEYUP), null, null, null, null},
			{"m_txWireline.m_dekeyBtn", new Integer(TW_DEKEY), null, null, null, null},
			{"m_txWireline.m_txWireline1CurrentTfld", new Integer(TW_SET_LEVEL1), Boolean.TRUE, "m_txWireline.validateWirelineLine1", "m_txWireline.getLevelVal1", null},
			{"m_txWireline.m_txWireline3CurrentTfld", new Integer(TW_SET_LEVEL3), Boolean.TRUE, "m_txWireline.validateWirelineLine3", "m_txWireline.getLevelVal2", null},
			{"m_txWireline.m_txWireline1CalBtn", new Integer(TW_SET_LEVEL1), Boolean.TRUE, "m_txWireline.isCurrentTXWireline1Valid", "m_txWireline.getLevelVal1", Boolean.TRUE},
			{"m_txWireline.m_txWireline1CalBtn", new Integer(TW_CAL1), null, null, null, null},
			{"m_txWireline.m_txWireline3CalBtn", new Integer(TW_SET_LEVEL3), Boolean.TRUE, "m_txWireline.isCurrentTXWireline3Valid", "m_txWireline.getLevelVal2", Boolean.TRUE},
			{"m_txWireline.m_txWireline3CalBtn", new Integer(TW_CAL3), Boolean.TRUE, "m_txWireline.isHWWireline8", null, null},
			{"m_txDeviationInit", new Integer(TDEV_READ), null, null, "m_txDeviation.lockWindow", null},
			{"m_txDeviation.m_freq1KeyBtn", new Integer(TDEV_SET), Boolean.TRUE, "m_txDeviation.validateTxValues", "m_txDeviation.sendTxDeviationData", Boolean.TRUE},
			{"m_txDeviation.m_freq1KeyBtn", new Integer(TDEV_KEY1), null, null, "m_txDeviation.setKeyupTimeout", null},
			{"m_txDeviation.m_freq2KeyBtn", new Integer(TDEV_SET), Boolean.TRUE, "m_txDeviation.validateTxValues", "m_txDeviation.sendTxDeviationData", Boolean.TRUE},
			{"m_txDeviation.m_freq2KeyBtn", new Integer(TDEV_KEY2), null, null, "m_txDeviation.setKeyupTimeout", null},
			{"m_txDeviation.m_freq3KeyBtn", new Integer(TDEV_SET), Boolean.TRUE, "m_txDeviation.validateTxValues", "m_txDeviation.sendTxDeviationData", Boolean.TRUE},
			{"m_txDeviation.m_freq3KeyBtn", new Integer(TDEV_KEY3), null, null, "m_txDeviation.setKeyupTimeout", null},
			{"m_txDeviation.m_freq4KeyBtn", new Integer(TDEV_SET), Boolean.TRUE, "m_txDeviation.validateTxValues", "m_txDeviation.sendTxDeviationData", Boolean.TRUE},
			{"m_txDeviation.m_freq4KeyBtn", new Integer(TDEV_KEY4), null, null, "m_txDeviation.setKeyupTimeout", null},
			{"m_txDeviation.m_saveBtn", new Integer(TDEV_SET), Boolean.TRUE, "m_txDeviation.validateTxBtn", "m_txDeviation.sendTxDeviationData", Boolean.TRUE},
			{"m_txDeviation.m_saveBtn", new Integer(TDEV_SAVE), null, null, null, null},
			{"m_txDeviation.m_dekeyBtn", new Integer(TDEV_DEKEY), null, null, null, null},
			{"m_rssiCalInit", new Integer(RS_CHANNEL), null, null, "m_rssiCalibration.lockWindow", Boolean.TRUE},
			{"m_rssiCalInit", new Integer(RS_RX1), null, null, null, null},
			{"m_rssiCalInit", new Integer(RS_RX2), Boolean.TRUE, "m_rssiCalibration.isConventional", null, null},
			{"m_rssiCalibration.m_selectRX1ChnlTBtn", new Integer(RS_SELECT_RX1), Boolean.TRUE, "m_rssiCalibration.Rx1ChanFound", "m_rssiCalibration.getRx1Chan", null},
			{"m_rssiCalibration.m_selectRX2ChnlTBtn", new Integer(RS_SELECT_RX2), Boolean.TRUE, "m_rssiCalibration.Rx2ChanFound", "m_rssiCalibration.getRx2Chan", null},
			{"m_rssiCalibration.m_rssiCalibrationBtn", new Integer(RS_CALIBRATE), Boolean.TRUE, "m_rssiCalibration.isRFSignalInputValid", "m_rssiCalibration.rssiCalibrate", null},
			{"m_squAdjustInit", new Integer(SQ_MODE), null, null, "m_squelchAdjust.setAlignmentFlagFalse", null},
			{"m_squAdjustInit", new Integer(SQ_LEVEL), null, null, null, null},
			{"m_squAdjustInit", new Integer(SQ_CHANNEL), null, null, null, null},
			{"m_squAdjustInit", new Integer(SQ_RX1), null, null, null, null},
			{"m_squAdjustInit", new Integer(SQ_RX2), Boolean.TRUE, "m_squelchAdjust.isConventional", null, null},
			{"m_squelchAdjust.m_squelchFullOpenBtn", new Integer(SQ_OPEN), null, null, null, null},
			{"m_squelchAdjust.m_fullTightBtn", new Integer(SQ_TIGHT), null, null, null, null},
			{"m_squelchAdjust.m_decrement10Btn", new Integer(SQ_DOWN), null, null, "m_squelchAdjust.getSquelchTenVal", Boolean.TRUE},
			{"m_squelchAdjust.m_decrement10Btn", new Integer(SQ_LEVEL), Boolean.TRUE, "m_squelchAdjust.SqCmdRetOK", null, null},
			{"m_squelchAdjust.m_decrementOneBtn", new Integer(SQ_DOWN), null, null, "m_squelchAdjust.getSquelchOneVal", Boolean.TRUE},
			{"m_squelchAdjust.m_decrementOneBtn", new Integer(SQ_LEVEL), Boolean.TRUE, "m_squelchAdjust.SqCmdRetOK", null, null},
			{"m_squelchAdjust.m_incrementOneBtn", new Integer(SQ_UP), null, null, "m_squelchAdjust.getSquelchOneVal", Boolean.TRUE},
			{"m_squelchAdjust.m_incrementOneBtn", new Integer(SQ_LEVEL), Boolean.TRUE, "m_squelchAdjust.SqCmdRetOK", null, null},
			{"m_squelchAdjust.m_increment10Btn", new Integer(SQ_UP), null, null, "m_squelchAdjust.getSquelchTenVal", Boolean.TRUE},
			{"m_squelchAdjust.m_increment10Btn", new Integer(SQ_LEVEL), Boolean.TRUE, "m_squelchAdjust.SqCmdRetOK", null, null},
			{"m_squelchAdjust.m_selectRx1Btn", new Integer(SQ_SELECT_RX1), Boolean.TRUE, "m_squelchAdjust.Rx1ChanFound", "m_squelchAdjust.getRx1Chan", Boolean.TRUE},
			{"m_squelchAdjust.m_selectRx1Btn", new Integer(SQ_CHECK_CHANNEL), null, null, null, null},
			{"m_squelchAdjust.m_selectRx1Btn", new Integer(SQ_LEVEL), null, null, null, null},
			{"m_squelchAdjust.m_selectRx2Btn", new Integer(SQ_SELECT_RX2), Boolean.TRUE, "m_squelchAdjust.Rx2ChanFound", "m_squelchAdjust.getRx2Chan", Boolean.TRUE},
			{"m_squelchAdjust.m_selectRx2Btn", new Integer(SQ_CHECK_CHANNEL), null, null, null, null},
			{"m_squelchAdjust.m_selectRx2Btn", new Integer(SQ_LEVEL), null, null, null, null},
			{"m_squelchAdjust.m_selectNormalSqlBtn", new Integer(SQ_NORMAL), Boolean.TRUE, "m_squelchAdjust.isRx1FoundForConv", null, null},
			{"m_squelchAdjust.m_selectCSQSQLBtn", new Integer(SQ_CSQ), Boolean.TRUE, "m_squelchAdjust.isRx1FoundForConv", null, null},
			{"m_squelchAdjust.m_saveBtn", new Integer(SQ_SAVE), Boolean.TRUE, "m_squelchAdjust.isRX1Found", null, null},
			{"m_astroSimulInit", new Integer(AS_TX_FREQ), null, null, "m_astroSimulcast.lockWindow", null},
			{"m_astroSimulInit", new Integer(AS_LTO), null, null, null, null},
			{"m_astroSimulcast.m_desiredAstroLaunchTimeTfld", new Integer(AS_SET_LTO), Boolean.TRUE, "m_astroSimulcast.isLtoValid", "m_astroSimulcast.getLto", null},
			{"m_astroSimulcast.m_startSimulcastTestPatternBtn", new Integer(AS_START), Boolean.TRUE, "m_astroSimulcast.isInitiateTestPattern", null, null},
			{"m_astroSimulcast.m_stopSimulcastTestPatternBtn", new Integer(AS_STOP), null, null, null, null},
			{"m_astroSimulcast.m_saveBtn", new Integer(AS_SAVE_LTO), null, null, null, null}
		};

		// Row N sends protocol key (last column) for listener key N; the value slots carry the
		// inputs and receive the reply values. Keys 74, 75 and 76 have no listener row: they are
		// sent with processSyncRequest.
		m_cmdHandlerRulesTable = new Object[][]{
			{new Integer(OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(HARDWARE_VERSION), new String[]{"hardwareversion"}, new String[]{"String"}, new Integer(21162)},
			{new Integer(ACCESS_DISABLE), null, null, new Integer(22252)},
			{new Integer(ACCESS_ENABLE), null, null, new Integer(22251)},
			{new Integer(STATION_STATE), new String[]{"state"}, new String[]{"String"}, new Integer(21353)},
			{new Integer(RESET), null, null, new Integer(21352)},
			{new Integer(CHECK_PORT), null, null, new Integer(21005)},
			{new Integer(CLOSE_PORT), new String[]{"closeport"}, new String[]{"String"}, new Integer(21001)},
			{new Integer(PO_OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(PO_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(PO_PA_INIT), null, null, new Integer(23040)},
			{new Integer(PO_KEYUP), null, null, new Integer(23003)},
			{new Integer(PO_ADJUST), new String[]{"desiredPower", "actualPower"}, new String[]{"String", "String"}, new Integer(23041)},
			{new Integer(PO_SAVE), new String[]{"desiredPower"}, new String[]{"String"}, new Integer(23042)},
			{new Integer(PO_DEKEY), null, null, new Integer(23004)},
			{new Integer(PO_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(PO_TX_SET_PWR), new String[]{"txPower"}, new String[]{"String"}, new Integer(23002)},
			{new Integer(RO_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(RO_SET_REF), new String[]{"reference"}, new String[]{"String"}, new Integer(23010)},
			{new Integer(RO_PEND), new String[]{"pendValue"}, new String[]{"String"}, new Integer(23011)},
			{new Integer(RO_UHSO_PEND), new String[]{"uhsoPendValue"}, new String[]{"String"}, new Integer(23012)},
			{new Integer(RO_PEND_STATUS), new String[]{"pendStatus"}, new String[]{"String"}, new Integer(23013)},
			{new Integer(RO_PEND_DOWN), new String[]{"step"}, new String[]{"String"}, new Integer(23014)},
			{new Integer(RO_PEND_UP), new String[]{"step"}, new String[]{"String"}, new Integer(23015)},
			{new Integer(RO_PEND_AUTO), null, null, new Integer(23016)},
			{new Integer(RO_KEYUP), null, null, new Integer(23003)},
			{new Integer(RO_SAVE), null, null, new Integer(23017)},
			{new Integer(RO_WARM), null, null, new Integer(23018)},
			{new Integer(RO_DEKEY), null, null, new Integer(23004)},
			{new Integer(RO_PA_STATUS), new String[]{"state"}, new String[]{"String"}, new Integer(21353)},
			{new Integer(RO_ABORT), null, null, new Integer(23020)},
			{new Integer(RO_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(RM_OPEN_PORT), new String[]{"openport"}, new String[]{"String"}, new Integer(21000)},
			{new Integer(RM_VCO1), new String[]{"vcoFrequency"}, new String[]{"String"}, new Integer(23050)},
			{new Integer(RM_VCO2), new String[]{"vcoFrequency"}, new String[]{"String"}, new Integer(23051)},
			{new Integer(RM_VALUE), new String[]{"refModValue"}, new String[]{"String"}, new Integer(23052)},
			{new Integer(RM_UP), new String[]{"step"}, new String[]{"String"}, new Integer(23053)},
			{new Integer(RM_DOWN), new String[]{"step"}, new String[]{"String"}, new Integer(23054)},
			{new Integer(RM_SAVE), null, null, new Integer(23055)},
			{new Integer(RM_DEKEY), null, null, new Integer(23004)},
			{new Integer(RM_TONE_OFF), null, null, new Integer(23005)},
			{new Integer(RM_EEP), null, null, new Integer(23056)},
			{new Integer(RM_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(RM_TX_SET_PWR), new String[]{"txPower"}, new String[]{"String"}, new Integer(23002)},
			{new Integer(BE_STATE), new String[]{"batteryEqualization"}, new String[]{"String"}, new Integer(23030)},
			{new Integer(BE_TYPE), new String[]{"batteryType"}, new String[]{"String"}, new Integer(23031)},
			{new Integer(BE_ON), null, null, new Integer(23032)},
			{new Integer(BE_OFF), null, null, new Integer(23033)},
			{new Integer(TD_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(TD_TDATA), null, null, new Integer(23140)},
			{new Integer(TD_KEYUP), null, null, new Integer(23003)},
			{new Integer(TD_CAL), null, null, new Integer(23141)},
			{new Integer(TD_DEKEY), null, null, new Integer(23004)},
			{new Integer(TD_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(EXIT_EXT_REF_5MHZ), null, null, new Integer(23021)},
			{new Integer(EXIT_EXT_REF_10MHZ), null, null, new Integer(23022)},
			{new Integer(EXIT_EXT_REF_UHSO), null, null, new Integer(23023)},
			{new Integer(TW_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(TW_LEVEL1), new String[]{"levelLine1"}, new String[]{"String"}, new Integer(23100)},
			{new Integer(TW_LEVEL3), new String[]{"levelLine3"}, new String[]{"String"}, new Integer(23101)},
			{new Integer(TW_SET_LEVEL1), new String[]{"levelLine1"}, new String[]{"String"}, new Integer(23102)},
			{new Integer(TW_SET_LEVEL3), new String[]{"levelLine3"}, new String[]{"String"}, new Integer(23103)},
			{new Integer(TW_CAL1), null, null, new Integer(23104)},
			{new Integer(TW_CAL3), null, null, new Integer(23105)},
			{new Integer(TW_KEYUP), null, null, new Integer(23003)},
			{new Integer(TW_DEKEY), null, null, new Integer(23004)},
			{new Integer(TDEV_READ), new String[]{"freq1", "freq2", "freq3", "freq4"}, new String[]{"String", "String", "String", "String"}, new Integer(23110)},
			{new Integer(TDEV_SET), new String[]{"freq1", "freq2", "freq3", "freq4"}, new String[]{"String", "String", "String", "String"}, new Integer(23111)},
			{new Integer(TDEV_SAVE), null, null, new Integer(23112)},
			{new Integer(TDEV_KEY1), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23113)},
			{new Integer(TDEV_KEY2), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23114)},
			{new Integer(TDEV_KEY3), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23115)},
			{new Integer(TDEV_KEY4), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23116)},
			{new Integer(TDEV_DEKEY), null, null, new Integer(23004)},
			{new Integer(TDEV_EXIT_DEKEY), null, null, new Integer(23004)},
			{new Integer(TDEV_TONE_OFF), null, null, new Integer(23005)},
			{new Integer(TDEV_EEP), null, null, new Integer(23117)},
			{new Integer(TDEV_TX_SET_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23001)},
			{new Integer(TDEV_TX_SET_PWR), new String[]{"txPower"}, new String[]{"String"}, new Integer(23002)},
			{new Integer(RS_CHANNEL), new String[]{"channel"}, new String[]{"Integer"}, new Integer(23120)},
			{new Integer(RS_RX1), new String[]{"rx1Frequency"}, new String[]{"String"}, new Integer(23121)},
			{new Integer(RS_RX2), new String[]{"rx2Frequency"}, new String[]{"String"}, new Integer(23122)},
			{new Integer(RS_SELECT_RX1), new String[]{"channel"}, new String[]{"String"}, new Integer(23123)},
			{new Integer(RS_SELECT_RX2), new String[]{"channel"}, new String[]{"String"}, new Integer(23123)},
			{new Integer(RS_CALIBRATE), new String[]{"rfSignalInput"}, new String[]{"Integer"}, new Integer(23124)},
			{new Integer(SQ_MODE), new String[]{"squelchMode"}, new String[]{"String"}, new Integer(23130)},
			{new Integer(SQ_LEVEL), new String[]{"squelchLevel"}, new String[]{"Integer"}, new Integer(23131)},
			{new Integer(SQ_CHANNEL), new String[]{"channel"}, new String[]{"Integer"}, new Integer(23120)},
			{new Integer(SQ_CHECK_CHANNEL), new String[]{"channel"}, new String[]{"Integer"}, new Integer(23120)},
			{new Integer(SQ_RX1), new String[]{"rx1Frequency"}, new String[]{"Double"}, new Integer(23121)},
			{new Integer(SQ_RX2), new String[]{"rx2Frequency"}, new String[]{"Double"}, new Integer(23122)},
			{new Integer(SQ_NORMAL), null, null, new Integer(23132)},
			{new Integer(SQ_CSQ), null, null, new Integer(23133)},
			{new Integer(SQ_OPEN), null, null, new Integer(23134)},
			{new Integer(SQ_TIGHT), null, null, new Integer(23135)},
			{new Integer(SQ_UP), new String[]{"step"}, new String[]{"String"}, new Integer(23136)},
			{new Integer(SQ_DOWN), new String[]{"step"}, new String[]{"String"}, new Integer(23137)},
			{new Integer(SQ_SAVE), null, null, new Integer(23138)},
			{new Integer(SQ_SELECT_RX1), new String[]{"channel"}, new String[]{"String"}, new Integer(23123)},
			{new Integer(SQ_SELECT_RX2), new String[]{"channel"}, new String[]{"String"}, new Integer(23123)},
			{new Integer(AS_TX_FREQ), new String[]{"txFrequency"}, new String[]{"String"}, new Integer(23000)},
			{new Integer(AS_LTO), new String[]{"launchTimeOffset"}, new String[]{"String"}, new Integer(23150)},
			{new Integer(AS_SET_LTO), new String[]{"launchTimeOffset"}, new String[]{"String"}, new Integer(23151)},
			{new Integer(AS_SAVE_LTO), null, null, new Integer(23152)},
			{new Integer(AS_START), null, null, new Integer(23153)},
			{new Integer(AS_STOP), null, null, new Integer(23154)},
			{new Integer(AS_RESET_LTO), null, null, new Integer(23155)},
			{new Integer(RX2_LEVEL), new String[]{"rxWireline"}, new String[]{"String"}, new Integer(23060)},
			{new Integer(RX2_LOW_BOOST), new String[]{"lowBoost"}, new String[]{"String"}, new Integer(23061)},
			{new Integer(RX2_HIGH_BOOST), new String[]{"highBoost"}, new String[]{"String"}, new Integer(23062)},
			{new Integer(RX2_HIGH_BOOST_FREQ), new String[]{"highBoostFreq"}, new String[]{"String"}, new Integer(23063)},
			{new Integer(RX2_STATUS_TONE), new String[]{"statusTone"}, new String[]{"String"}, new Integer(23064)},
			{new Integer(RX2_ALERT_TONE), new String[]{"alertTone"}, new String[]{"String"}, new Integer(23065)},
			{new Integer(RX2_SET_LEVEL), new String[]{"rxWireline"}, new String[]{"String"}, new Integer(23066)},
			{new Integer(RX2_SET_LOW_BOOST), new String[]{"lowBoost"}, new String[]{"String"}, new Integer(23067)},
			{new Integer(RX2_SET_HIGH_BOOST), new String[]{"highBoost"}, new String[]{"String"}, new Integer(23068)},
			{new Integer(RX2_SET_HIGH_BOOST_FREQ), new String[]{"highBoostFreq"}, new String[]{"String"}, new Integer(23069)},
			{new Integer(RX2_SET_STATUS_TONE), new String[]{"statusTone"}, new String[]{"String"}, new Integer(23070)},
			{new Integer(RX2_SET_ALERT_TONE), new String[]{"alertTone"}, new String[]{"String"}, new Integer(23071)},
			{new Integer(RX2_TONE_1KHZ), null, null, new Integer(23072)},
			{new Integer(RX2_TONE_LOW_BOOST), null, null, new Integer(23073)},
			{new Integer(RX2_TONE_HIGH_BOOST), null, null, new Integer(23074)},
			{new Integer(RX2_TONE_STATUS), null, null, new Integer(23075)},
			{new Integer(RX2_TONE_FREQ), new String[]{"highBoostFreq"}, new String[]{"String"}, new Integer(23076)},
			{new Integer(RX2_TONE_FREQ_ON), null, null, new Integer(23074)},
			{new Integer(RX2_TONE_OFF), null, null, new Integer(23077)},
			{new Integer(RX2_SAVE), null, null, new Integer(23078)},
			{new Integer(RX4_LEVEL), new String[]{"rxWireline"}, new String[]{"String"}, new Integer(23080)},
			{new Integer(RX4_LOW_BOOST), new String[]{"lowBoost"}, new String[]{"String"}, new Integer(23081)},
			{new Integer(RX4_HIGH_BOOST), new String[]{"highBoost"}, new String[]{"String"}, new Integer(23082)},
			{new Integer(RX4_HIGH_BOOST_FREQ), new String[]{"highBoostFreq"}, new String[]{"String"}, new Integer(23083)},
			{new Integer(RX4_STATUS_TONE), new String[]{"statusTone"}, new String[]{"String"}, new Integer(23084)},
			{new Integer(RX4_ALERT_TONE), new String[]{"alertTone"}, new String[]{"String"}, new Integer(23085)},
			{new Integer(RX4_SET_LEVEL), new String[]{"rxWireline"}, new String[]{"String"}, new Integer(23086)},
			{new Integer(RX4_SET_LOW_BOOST), new String[]{"lowBoost"}, new String[]{"String"}, new Integer(23087)},
			{new Integer(RX4_SET_HIGH_BOOST), new String[]{"highBoost"}, new String[]{"String"}, new Integer(23088)},
			{new Integer(RX4_SET_HIGH_BOOST_FREQ), new String[]{"highBoostFreq"}, new String[]{"String"}, new Integer(23089)},
			{new Integer(RX4_SET_STATUS_TONE), new String[]{"statusTone"}, new String[]{"String"}, new Integer(23090)},
			{new Integer(RX4_SET_ALERT_TONE), new String[]{"alertTone"}, new String[]{"String"}, new Integer(23091)},
			{new Integer(RX4_TONE_1KHZ), null, null, new Integer(23092)},
			{new Integer(RX4_TONE_LOW_BOOST), null, null, new Integer(23093)},
			{new Integer(RX4_TONE_HIGH_BOOST), null, null, new Integer(23094)},
			{new Integer(RX4_TONE_STATUS), null, null, new Integer(23095)},
			{new Integer(RX4_TONE_FREQ), new String[]{"highBoostFreq"}, new String[]{"String"}, new Integer(23096)},
			{new Integer(RX4_TONE_FREQ_ON), null, null, new Integer(23094)},
			{new Integer(RX4_TONE_OFF), null, null, new Integer(23097)},
			{new Integer(RX4_SAVE), null, null, new Integer(23098)}
		};

		// Row N names the method on m_gui (a dotted path reaches a tab panel) called with the
		// reply of key N; "-2" passes the error only, "-1" the error and every value. Key 0 is
		// called when one of these methods fails.
		m_guiUpdaterRulesTable = new Object[][]{
			{new Integer(0), "handleError", null},
			{new Integer(OPEN_PORT), "handleStartSession", new String[]{"-2"}},
			{new Integer(HARDWARE_VERSION), "updateHardwareVersion", new String[]{"-1"}},
			{new Integer(ACCESS_DISABLE), "updateStationDisableSet", new String[]{"-2"}},
			{new Integer(ACCESS_ENABLE), "updateStationEnableSet", new String[]{"-2"}},
			{new Integer(STATION_STATE), "updateStationNote", new String[]{"-1"}},
			{new Integer(RESET), "updateResetDependencies", new String[]{"-2"}},
			{new Integer(CHECK_PORT), "handleCheckPort", new String[]{"-2"}},
			{new Integer(CLOSE_PORT), "closeScreen", new String[]{"-2"}},
			{new Integer(PO_OPEN_PORT), "m_powerOutput.handleStartSession", new String[]{"-2"}},
			{new Integer(PO_TX_FREQ), "m_powerOutput.updateTxFreq", new String[]{"-1"}},
			{new Integer(PO_PA_INIT), "m_powerOutput.handlePaInitBtn", new String[]{"-2"}},
			{new Integer(PO_KEYUP), "m_powerOutput.handleKeyupBtn", new String[]{"-2"}},
			{new Integer(PO_ADJUST), "m_powerOutput.handleAdjustBtn", new String[]{"-2"}},
			{new Integer(PO_SAVE), "m_powerOutput.handleSaveBtn", new String[]{"-2"}},
			{new Integer(PO_DEKEY), "m_powerOutput.handleDekeyBtn", new String[]{"-2"}},
			{new Integer(PO_TX_SET_FREQ), "m_powerOutput.handleTXSetFreq", new String[]{"-2"}},
			{new Integer(PO_TX_SET_PWR), "m_powerOutput.handleTXSetPwr", new String[]{"-2"}},
			{new Integer(RO_TX_FREQ), "m_refOscillator.updatePendNoFreq", new String[]{"-1"}},
			{new Integer(RO_SET_REF), "m_refOscillator.handleSetRef", new String[]{"-2"}},
			{new Integer(RO_PEND), "m_refOscillator.updatePendValue", new String[]{"-1"}},
			{new Integer(RO_UHSO_PEND), "m_refOscillator.updateUHSOPendValue", new String[]{"-1"}},
			{new Integer(RO_PEND_STATUS), "m_refOscillator.handlePendStatus", new String[]{"-1"}},
			{new Integer(RO_PEND_DOWN), "m_refOscillator.handlePendDnBtn", new String[]{"-2"}},
			{new Integer(RO_PEND_UP), "m_refOscillator.handlePendUpBtn", new String[]{"-2"}},
			{new Integer(RO_PEND_AUTO), "m_refOscillator.handlePendAuto", new String[]{"-2"}},
			{new Integer(RO_KEYUP), "m_refOscillator.handleKeyupBtn", new String[]{"-2"}},
			{new Integer(RO_SAVE), "m_refOscillator.handleSaveBtn", new String[]{"-2"}},
			{new Integer(RO_WARM), "m_refOscillator.handleWarmBtn", new String[]{"-2"}},
			{new Integer(RO_DEKEY), "m_refOscillator.handleDekeyBtn", new String[]{"-2"}},
			{new Integer(RO_PA_STATUS), "m_refOscillator.getPA_Status", new String[]{"-1"}},
			{new Integer(RO_ABORT), "m_refOscillator.handleStationAbort", new String[]{"-2"}},
			{new Integer(RO_TX_SET_FREQ), "m_refOscillator.handleTXSetFreq", new String[]{"-2"}},
			{new Integer(RM_OPEN_PORT), "m_refModCompensation.handleStartSession", new String[]{"-2"}},
			{new Integer(RM_VCO1), "m_refModCompensation.updateVcoOneFreq", new String[]{"-1"}},
			{new Integer(RM_VCO2), "m_refModCompensation.updateVcoTwoFreq", new String[]{"-1"}},
			{new Integer(RM_VALUE), "m_refModCompensation.updateRefModValue", new String[]{"-1"}},
			{new Integer(RM_UP), "m_refModCompensation.handleRefModUp", new String[]{"-2"}},
			{new Integer(RM_DOWN), "m_refModCompensation.handleRefModDn", new String[]{"-2"}},
			{new Integer(RM_SAVE), "m_refModCompensation.handleRefModSave", new String[]{"-2"}},
			{new Integer(RM_DEKEY), "m_refModCompensation.handleDekeyBtn", new String[]{"-2"}},
			{new Integer(RM_TONE_OFF), "m_refModCompensation.handleTestToneOff", new String[]{"-2"}},
			{new Integer(RM_EEP), "m_refModCompensation.handleEepRefModMinusOne", new String[]{"-2"}},
			{new Integer(RM_TX_SET_FREQ), "m_refModCompensation.handleTXSetFreq", new String[]{"-2"}},
			{new Integer(RM_TX_SET_PWR), "m_refModCompensation.handleTXSetPwr", new String[]{"-2"}},
			{new Integer(BE_STATE), "m_batteryEqualization.updateBatteryEqualization", new String[]{"-1"}},
			{new Integer(BE_TYPE), "m_batteryEqualization.updateBatteryType", new String[]{"-1"}},
			{new Integer(BE_ON), "m_batteryEqualization.updateBatteryEqualizationSetOn", new String[]{"-2"}},
			{new Integer(BE_OFF), "m_batteryEqualization.updateBatteryEqualizationSetOff", new String[]{"-2"}},
			{new Integer(TD_TX_FREQ), "m_tdata.updateTxFreq", new String[]{"-1"}},
			{new Integer(TD_TDATA), "m_tdata.handleTdata", new String[]{"-2"}},
			{new Integer(TD_KEYUP), "m_tdata.handleKeyupBtn", new String[]{"-2"}},
			{new Integer(TD_CAL), "m_tdata.handleTdataCalBtn", new String[]{"-2"}},
			{new Integer(TD_DEKEY), "m_tdata.handleDekeyBtn", new String[]{"-2"}},
			{new Integer(TD_TX_SET_FREQ), "m_tdata.handleTXSetFreq", new String[]{"-2"}},
			{new Integer(TW_TX_FREQ), "m_txWireline.updateTxFreq", new String[]{"-1"}},
			{new Integer(TW_LEVEL1), "m_txWireline.updateLevelLine1", new String[]{"-1"}},
			{new Integer(TW_LEVEL3), "m_txWireline.updateLevelLine3", new String[]{"-1"}},
			{new Integer(TW_SET_LEVEL1), "m_txWireline.updateCurrentTXWire1", new String[]{"-2"}},
			{new Integer(TW_SET_LEVEL3), "m_txWireline.updateCurrentTXWire3", new String[]{"-2"}},
			{new Integer(TW_CAL1), "m_txWireline.handleTxWirelineCalibration1", new String[]{"-2"}},
			{new Integer(TW_CAL3), "m_txWireline.handleTxWirelineCalibration3", new String[]{"-2"}},
			{new Integer(TW_KEYUP), "m_txWireline.handleKeyup", new String[]{"-2"}},
			{new Integer(TW_DEKEY), "m_txWireline.handleDekey", new String[]{"-2"}},
			{new Integer(TDEV_READ), "m_txDeviation.getTxDeviationData", new String[]{"-1"}},
			{new Integer(TDEV_SET), "m_txDeviation.updateTxDeviationSave1", new String[]{"-2"}},
			{new Integer(TDEV_SAVE), "m_txDeviation.updateTxDeviationSave2", new String[]{"-2"}},
			{new Integer(TDEV_KEY1), "m_txDeviation.updateFreq1TxDeviation", new String[]{"-1"}},
			{new Integer(TDEV_KEY2), "m_txDeviation.updateFreq2TxDeviation", new String[]{"-1"}},
			{new Integer(TDEV_KEY3), "m_txDeviation.updateFreq3TxDeviation", new String[]{"-1"}},
			{new Integer(TDEV_KEY4), "m_txDeviation.updateFreq4TxDeviation", new String[]{"-1"}},
			{new Integer(TDEV_DEKEY), "m_txDeviation.handleDekey", new String[]{"-2"}},
			{new Integer(TDEV_EXIT_DEKEY), "m_txDeviation.updateTxDeviation", new String[]{"-2"}},
			{new Integer(TDEV_TONE_OFF), "m_txDeviation.handleTestToneOff", new String[]{"-2"}},
			{new Integer(TDEV_EEP), "m_txDeviation.handleEepTxDevMinusOne", new String[]{"-2"}},
			{new Integer(TDEV_TX_SET_FREQ), "m_txDeviation.handleTxSetFreq", new String[]{"-2"}},
			{new Integer(TDEV_TX_SET_PWR), "m_txDeviation.handleTxSetPwr", new String[]{"-2"}},
			{new Integer(RS_CHANNEL), "m_rssiCalibration.updateRxChan", new String[]{"-1"}},
			{new Integer(RS_RX1), "m_rssiCalibration.updateRx1Freq", new String[]{"-1"}},
			{new Integer(RS_RX2), "m_rssiCalibration.updateRx2Freq", new String[]{"-1"}},
			{new Integer(RS_SELECT_RX1), "m_rssiCalibration.handleSelectRx1", new String[]{"-2"}},
			{new Integer(RS_SELECT_RX2), "m_rssiCalibration.handleSelectRx2", new String[]{"-2"}},
			{new Integer(RS_CALIBRATE), "m_rssiCalibration.updateSetRssiCalibration", new String[]{"-2"}},
			{new Integer(SQ_MODE), "m_squelchAdjust.updateSQLMode", new String[]{"-1"}},
			{new Integer(SQ_LEVEL), "m_squelchAdjust.updateSquelchValue", new String[]{"-1"}},
			{new Integer(SQ_CHANNEL), "m_squelchAdjust.updateRxChan", new String[]{"-1"}},
			{new Integer(SQ_CHECK_CHANNEL), "m_squelchAdjust.checkCurChannel", new String[]{"-1"}},
			{new Integer(SQ_RX1), "m_squelchAdjust.updateRx1Freq", new String[]{"-1"}},
			{new Integer(SQ_RX2), "m_squelchAdjust.updateRx2Freq", new String[]{"-1"}},
			{new Integer(SQ_NORMAL), "m_squelchAdjust.handleSQLNormal", new String[]{"-2"}},
			{new Integer(SQ_CSQ), "m_squelchAdjust.handleSQLCSQ", new String[]{"-2"}},
			{new Integer(SQ_OPEN), "m_squelchAdjust.handleSQOpen", new String[]{"-2"}},
			{new Integer(SQ_TIGHT), "m_squelchAdjust.handleSQTight", new String[]{"-2"}},
			{new Integer(SQ_UP), "m_squelchAdjust.handleSQUp", new String[]{"-2"}},
			{new Integer(SQ_DOWN), "m_squelchAdjust.handleSQDn", new String[]{"-2"}},
			{new Integer(SQ_SAVE), "m_squelchAdjust.handleSquelchSave", new String[]{"-2"}},
			{new Integer(SQ_SELECT_RX1), "m_squelchAdjust.handleSelectRx1", new String[]{"-2"}},
			{new Integer(SQ_SELECT_RX2), "m_squelchAdjust.handleSelectRx2", new String[]{"-2"}},
			{new Integer(AS_TX_FREQ), "m_astroSimulcast.updateTxFreq", new String[]{"-1"}},
			{new Integer(AS_LTO), "m_astroSimulcast.updateLaunchTimeOffset", new String[]{"-1"}},
			{new Integer(AS_SET_LTO), "m_astroSimulcast.updateLto", new String[]{"-2"}},
			{new Integer(AS_SAVE_LTO), "m_astroSimulcast.updateStoredLto", new String[]{"-2"}},
			{new Integer(AS_START), "m_astroSimulcast.updateInitiateTestPattern", new String[]{"-2"}},
			{new Integer(AS_STOP), "m_astroSimulcast.updateStopTestPattern", new String[]{"-2"}},
			{new Integer(AS_RESET_LTO), "m_astroSimulcast.updateResetLto", new String[]{"-2"}},
			{new Integer(RX2_LEVEL), "m_rxWireline2.updateRxWireline", new String[]{"-1"}},
			{new Integer(RX2_LOW_BOOST), "m_rxWireline2.updateLowBoost", new String[]{"-1"}},
			{new Integer(RX2_HIGH_BOOST), "m_rxWireline2.updateHighBoost", new String[]{"-1"}},
			{new Integer(RX2_HIGH_BOOST_FREQ), "m_rxWireline2.updateHighBoostFreq", new String[]{"-1"}},
			{new Integer(RX2_STATUS_TONE), "m_rxWireline2.updateStatusTone", new String[]{"-1"}},
			{new Integer(RX2_ALERT_TONE), "m_rxWireline2.updateAlertTone", new String[]{"-1"}},
			{new Integer(RX2_SET_LEVEL), "m_rxWireline2.handleWriteRxWireline", new String[]{"-2"}},
			{new Integer(RX2_SET_LOW_BOOST), "m_rxWireline2.handleWriteLowBoost", new String[]{"-2"}},
			{new Integer(RX2_SET_HIGH_BOOST), "m_rxWireline2.handleWriteHighBoost", new String[]{"-2"}},
			{new Integer(RX2_SET_HIGH_BOOST_FREQ), "m_rxWireline2.handleWriteHighBoostFreq", new String[]{"-2"}},
			{new Integer(RX2_SET_STATUS_TONE), "m_rxWireline2.handleWriteStatusTone", new String[]{"-2"}},
			{new Integer(RX2_SET_ALERT_TONE), "m_rxWireline2.handleWriteAlertTone", new String[]{"-2"}},
			{new Integer(RX2_TONE_1KHZ), "m_rxWireline2.handleTestToneRxWireline", new String[]{"-2"}},
			{new Integer(RX2_TONE_LOW_BOOST), "m_rxWireline2.handleTestToneLowBoost", new String[]{"-2"}},
			{new Integer(RX2_TONE_HIGH_BOOST), "m_rxWireline2.handleTestToneHighBoost", new String[]{"-2"}},
			{new Integer(RX2_TONE_STATUS), "m_rxWireline2.handleTestToneStatusTone", new String[]{"-2"}},
			{new Integer(RX2_TONE_FREQ), "m_rxWireline2.handleFreqTestTone", new String[]{"-2"}},
			{new Integer(RX2_TONE_FREQ_ON), "m_rxWireline2.handleSetFreq", new String[]{"-2"}},
			{new Integer(RX2_TONE_OFF), "m_rxWireline2.handleTestToneOff", new String[]{"-2"}},
			{new Integer(RX2_SAVE), "m_rxWireline2.handleSave", new String[]{"-2"}},
			{new Integer(RX4_LEVEL), "m_rxWireline4.updateRxWireline", new String[]{"-1"}},
			{new Integer(RX4_LOW_BOOST), "m_rxWireline4.updateLowBoost", new String[]{"-1"}},
			{new Integer(RX4_HIGH_BOOST), "m_rxWireline4.updateHighBoost", new String[]{"-1"}},
			{new Integer(RX4_HIGH_BOOST_FREQ), "m_rxWireline4.updateHighBoostFreq", new String[]{"-1"}},
			{new Integer(RX4_STATUS_TONE), "m_rxWireline4.updateStatusTone", new String[]{"-1"}},
			{new Integer(RX4_ALERT_TONE), "m_rxWireline4.updateAlertTone", new String[]{"-1"}},
			{new Integer(RX4_SET_LEVEL), "m_rxWireline4.handleWriteRxWireline", new String[]{"-2"}},
			{new Integer(RX4_SET_LOW_BOOST), "m_rxWireline4.handleWriteLowBoost", new String[]{"-2"}},
			{new Integer(RX4_SET_HIGH_BOOST), "m_rxWireline4.handleWriteHighBoost", new String[]{"-2"}},
			{new Integer(RX4_SET_HIGH_BOOST_FREQ), "m_rxWireline4.handleWriteHighBoostFreq", new String[]{"-2"}},
			{new Integer(RX4_SET_STATUS_TONE), "m_rxWireline4.handleWriteStatusTone", new String[]{"-2"}},
			{new Integer(RX4_SET_ALERT_TONE), "m_rxWireline4.handleWriteAlertTone", new String[]{"-2"}},
			{new Integer(RX4_TONE_1KHZ), "m_rxWireline4.handleTestToneRxWireline", new String[]{"-2"}},
			{new Integer(RX4_TONE_LOW_BOOST), "m_rxWireline4.handleTestToneLowBoost", new String[]{"-2"}},
			{new Integer(RX4_TONE_HIGH_BOOST), "m_rxWireline4.handleTestToneHighBoost", new String[]{"-2"}},
			{new Integer(RX4_TONE_STATUS), "m_rxWireline4.handleTestToneStatusTone", new String[]{"-2"}},
			{new Integer(RX4_TONE_FREQ), "m_rxWireline4.handleFreqTestTone", new String[]{"-2"}},
			{new Integer(RX4_TONE_FREQ_ON), "m_rxWireline4.handleSetFreq", new String[]{"-2"}},
			{new Integer(RX4_TONE_OFF), "m_rxWireline4.handleTestToneOff", new String[]{"-2"}},
			{new Integer(RX4_SAVE), "m_rxWireline4.handleSave", new String[]{"-2"}}
		};
	}

	/**
	 * Returns the command handler of the alignment screen built last.
	 * @return the handler, null before the first buildService()
	 */
	public static CmdHandler getCmdHandler() {
		// Only buildService() assigns this field, so after a screen closes its handler is still
		// returned until the next maker runs buildService().
		return m_cmdHandler;
	}

	/**
	 * This method is called after the gui is constructed and the user agreed to access disable
	 * the station. It starts the "INI" rows.
	 */
	public void initialize() {
		// Must run after buildService(), because m_guiListener is only created there.
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter initialize()");

		// Starts the "INI" rows. If isHardwareValid gives false, only OPEN_PORT and
		// HARDWARE_VERSION can run, since the access disable, station state and power output
		// frequency rows all need it to be true.
		m_guiListener.startProcess();

		// Paired with the enter record; an exception from startProcess() skips it and leaves the
		// enter record unmatched.
		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit initialize()");
	}

	/**
	 * This method is called when the service screen is created.
	 */
	public void buildService() {
		// Entry audit for the build; the exit record is written only if every step below finishes,
		// as none of them is inside a try block.
		Audit.audit(RssConstants.AUDIT_ENTER_METHOD, FILE, "Enter buildService()");

		//get a handle to the protocol multiplexer
		ProtocolMultiplexer pm = ProtocolMultiplexer.getCoreProtocolMultiplexer();

		// Wraps the main window's status bar; it is handed to buildScreen() below and not stored
		// in a field of this maker.
		RssStatusBarListener listener = new RssStatusBarListener(
			RssMain.getInstance().getStatusBar());

		// Screen width in pixels, used only to centre the dialog.
		int nWidth;
		// Screen height in pixels; with the width, it places the middle of the dialog on the
		// middle of the screen.
		int nHeight;

		// Modal dialog owned by the main window, stored in the inherited m_window field. While it
		// is shown, Swing blocks input to its owner.
		m_window = new JDialog(RssMain.getInstance(), "Alignment", true);
		// Zero gaps; only the centre slot is filled, by the screen added below.
		m_window.getContentPane().setLayout(new BorderLayout(0, 0));
		// Must come before the centring, which reads getSize(); a new dialog has zero size, so
		// centring first would place its corner, not its middle, at the screen centre.
		m_window.setSize(700, 600);
		// Keeps the dialog modal, as the constructor argument already asked.
		m_window.setModal(true);
		// Fixed size, so the 700 by 600 layout stays as built.
		m_window.setResizable(false);

		nWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		// Worked example: on a 1920 by 1080 screen the 700 by 600 dialog lands at x = 960 - 350 =
		// 610, y = 540 - 300 = 240. On a 640 by 480 screen the offsets go negative (x = -30, y =
		// -60) and the top left edge is off screen.
		nHeight = Toolkit.getDefaultToolkit().getScreenSize().height;

		//set it center of screen
		m_window.setLocation(
			nWidth / 2 - m_window.getSize().width / 2,
			nHeight / 2 - m_window.getSize().height / 2);

		//set the gui
		m_gui = new QuantarAlignmentScreen();
		// set gui's panelListener
		m_gui.buildScreen(m_window, listener);

		// Added after buildScreen() has run with this dialog and the status bar listener.
		m_window.getContentPane().add(m_gui, BorderLayout.CENTER);

		//create the CmdHandler
		CmdHandlerRules cmdRules = new CmdHandlerRules(m_cmdHandlerRulesTable);
		// One handler serves every tab of the dialog, so all command rows go through the core
		// protocol multiplexer fetched above.
		CmdHandler cmdHandler = new CmdHandler(cmdRules, "Alignment Screen", pm);
		// A new maker is built on every opening; the static handler must be the one of this
		// screen.
		m_cmdHandler = cmdHandler;

		// set listener
		GuiListenerRules rules = new GuiListenerRules(m_guiListenerRulesTable);
		// The listener resolves the components by name, so it is created after the screen is
		// built.
		m_guiListener = new GuiListener(m_gui, m_window, cmdHandler, rules);

		// set the CmdHandler's guiUpdater
		GuiUpdaterRules guiUpdaterRules = new GuiUpdaterRules(m_guiUpdaterRulesTable);
		// Built last because it takes m_guiListener, which must already exist; it routes each
		// reply, by key, to the method of m_gui named in m_guiUpdaterRulesTable.
		cmdHandler.setGuiUpdater(new GuiUpdater(guiUpdaterRules, m_gui, m_guiListener));

		// The tab changes and the panels whose fields send their values use the listener.
		m_gui.passGuiListener(m_guiListener);

		// Exit record of the build; by this point m_gui, m_guiListener, the handler and its
		// updater exist, and initialize() needs m_guiListener.
		Audit.audit(RssConstants.AUDIT_EXIT_METHOD, FILE, "Exit buildService()");
	}

}
