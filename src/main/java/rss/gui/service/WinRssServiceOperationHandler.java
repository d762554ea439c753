/*
 * Maps an operation name, matched case-insensitively, to a ScreenMaker for a service screen,
 * calling buildService on each newly created maker before handing it out. For the version,
 * alignment, status report and status panel screens, the choice between a Comparator and a Quantar
 * maker follows DataStoreIf.isComparatorCPLoaded() at the time of the call. Metering and
 * test-and-measurement always use Quantar makers, and diagnostics always uses the Comparator one.
 * Some makers are cached in fields and reused across calls, while others are replaced by a freshly
 * built instance on each call. An unrecognised name is logged and yields null.
 */
package rss.gui.service;

import org.apache.log4j.Logger;

import rss.bridge.DataStoreIf;
import rss.gui.service.screens.ComparatorAlignmentScreenMaker;
import rss.gui.service.screens.ComparatorDiagnosticsScreenMaker;
import rss.gui.service.screens.ComparatorLocalStatusScreenMaker;
import rss.gui.service.screens.ComparatorSoftwareVersionMaker;
import rss.gui.service.screens.ComparatorStatusReportPanelMaker;
import rss.gui.service.screens.QuantarAlignmentScreenMaker;
import rss.gui.service.screens.QuantarMeteringScreenMaker;
import rss.gui.service.screens.QuantarSoftwareVersionMaker;
import rss.gui.service.screens.QuantarStatusPanelMaker;
import rss.gui.service.screens.QuantarStatusReportPanelMaker;
import rss.gui.service.screens.QuantarTestMeasurementScreenMaker;
import rss.service.ScreenMaker;
import rss.util.RssConstants;

/**
 * This class gets the ScreenMaker according to the specified operation.
 */
public class WinRssServiceOperationHandler
  implements  RssConstants{

  //Members

  /**
   * The Logger
   */
  private static Logger m_logger =
      Logger.getLogger(WinRssServiceOperationHandler.class);

  /**
   * The screen open delay in milliseconds.
   */
  private static long SCREEN_OPEN_DELAY = 1000L ;

  /**
   * The ScreenMaker for Version Screen.
   */
  private QuantarSoftwareVersionMaker m_quantarSoftwareVersionMaker;

  /**
   * The ScreenMaker for Version Screen.
   */
  private ComparatorSoftwareVersionMaker m_comparatorSoftwareVersionMaker;
  /**
   * The ScreenMaker for Alignment Screen.
   */
  private QuantarAlignmentScreenMaker m_quantarAlignmentScreenMaker;

  /**
   * The ScreenMaker for Metering Screen.
   */
  private QuantarMeteringScreenMaker m_quantarMeteringScreenMaker;

  /**
   * The ScreenMaker for Status Report Panel
   */
  private QuantarStatusReportPanelMaker m_quantarStatusReportPanelMaker;

  /**
   * The ScreenMaker for Test and Measurement Screen.
   */
  private QuantarTestMeasurementScreenMaker m_quantarTestMeasurementScreenMaker;

  /**
   * The ScreenMaker for Status Panel
   */
  private QuantarStatusPanelMaker m_quantarStatusPanelMaker;


  /**
   * The ScreenMaker for Diagnostics
   */
  private ComparatorDiagnosticsScreenMaker m_comparatorDiagnosticsScreenMaker;


  /**
   * The ScreenMaker for Status Report Panel
   */
  private ComparatorStatusReportPanelMaker
      m_comparatorStatusReportPanelMaker;
  /**
   * The ScreenMaker for Status Panel
   */
  private ComparatorLocalStatusScreenMaker
      m_comparatorLocalStatusScreenMaker;
  /**
   * This field is overwritten by a new instance on every comparator alignment selection, unlike
   * the cached version and diagnostics makers.
   */
  private ComparatorAlignmentScreenMaker m_comparatorAlignmentScreenMaker;
 
  /**
   * A null operation throws NullPointerException at the first comparison; the result stays null
   * only when no branch matches.
   */
  public ScreenMaker operationSelected( String operation ) {
    ScreenMaker tempScreenMaker = null;
    //The Software Version Screen selected
    if( operation.equalsIgnoreCase("Version Screen") ){

        // Each kind's version maker is built once and then reused, so a later selection returns
        // the same instance without calling buildService again.
        if( DataStoreIf.isComparatorCPLoaded() ){
        	 if(  m_comparatorSoftwareVersionMaker == null){
        		  m_comparatorSoftwareVersionMaker =
        			  new ComparatorSoftwareVersionMaker();
        		  m_comparatorSoftwareVersionMaker.buildService();
        	 }
             tempScreenMaker=  m_comparatorSoftwareVersionMaker;
        }
        else{
        	 if( m_quantarSoftwareVersionMaker == null){
       		  
         		  m_quantarSoftwareVersionMaker =
        			  new QuantarSoftwareVersionMaker();
        		  m_quantarSoftwareVersionMaker.buildService();
        	  }
            tempScreenMaker = 	m_quantarSoftwareVersionMaker;
        }
        
    }
    //The Alignment selected
    else if( operation.equalsIgnoreCase("Alignment Screen") ){
     
     // Both alignment makers are rebuilt on every selection and the previous instance is dropped,
     // so each call gets a newly built screen.
     if( DataStoreIf.isComparatorCPLoaded() ){
         	m_comparatorAlignmentScreenMaker =
         		             new ComparatorAlignmentScreenMaker();
         	m_comparatorAlignmentScreenMaker.buildService();
         	tempScreenMaker = m_comparatorAlignmentScreenMaker;
     }
     else{
         m_quantarAlignmentScreenMaker = null;
         m_quantarAlignmentScreenMaker =
             new QuantarAlignmentScreenMaker();
         m_quantarAlignmentScreenMaker.buildService();
         tempScreenMaker = m_quantarAlignmentScreenMaker;
      }
    }
    //The Metering screen selected
    else if( operation.equalsIgnoreCase("Metering Screen") ){

      // Both branches construct and build a new metering maker, so whether or not one existed,
      // every call returns a fresh instance.
      if(  m_quantarMeteringScreenMaker == null){
		  m_quantarMeteringScreenMaker =
			  new QuantarMeteringScreenMaker();
		  m_quantarMeteringScreenMaker.buildService();
	  }else{
		  	m_quantarMeteringScreenMaker = null;
		  	m_quantarMeteringScreenMaker =
		  		new QuantarMeteringScreenMaker();
		  	m_quantarMeteringScreenMaker.buildService();
	  }
     tempScreenMaker = m_quantarMeteringScreenMaker;
    }
    //The Status Report screen selected
    else if( operation.equalsIgnoreCase("Status Report Screen") ){
       // Status report makers are also recreated on every call, for either kind.
       if(DataStoreIf.isComparatorCPLoaded()){
        m_comparatorStatusReportPanelMaker =
        	                        new ComparatorStatusReportPanelMaker();
    	m_comparatorStatusReportPanelMaker.buildService();
    	tempScreenMaker= m_comparatorStatusReportPanelMaker ;
       }
       else{
    	   m_quantarStatusReportPanelMaker = null;
           m_quantarStatusReportPanelMaker = new QuantarStatusReportPanelMaker();
           m_quantarStatusReportPanelMaker.buildService();
           tempScreenMaker = m_quantarStatusReportPanelMaker;
       }
     
    }
     //The Test And Measurement screen selected
    else if(operation.equalsIgnoreCase("Test And Measurement Screen") ){

      // As with metering, a new test-and-measurement maker is built on every call whatever the
      // null check finds.
      if(  m_quantarTestMeasurementScreenMaker == null){
		  m_quantarTestMeasurementScreenMaker =
			  new QuantarTestMeasurementScreenMaker();
		  m_quantarTestMeasurementScreenMaker.buildService();
	  }else{
		  m_quantarTestMeasurementScreenMaker = null;
		  m_quantarTestMeasurementScreenMaker =
			        new QuantarTestMeasurementScreenMaker();
		  m_quantarTestMeasurementScreenMaker.buildService();
	  }
      tempScreenMaker = m_quantarTestMeasurementScreenMaker;
    }
    //The Status Screen is selected
    else  if(operation.equalsIgnoreCase("Status Panel Screen") ){
    
    	// The Comparator local status maker is rebuilt on each call, whereas the Quantar status
    	// panel maker below is built once and reused.
    	if( DataStoreIf.isComparatorCPLoaded()){
    		m_comparatorLocalStatusScreenMaker =
    			new ComparatorLocalStatusScreenMaker();
    		m_comparatorLocalStatusScreenMaker.buildService();

    		tempScreenMaker = m_comparatorLocalStatusScreenMaker;
            
        }
    	else{
    	     if( m_quantarStatusPanelMaker == null){
    		     m_quantarStatusPanelMaker =
    			     new QuantarStatusPanelMaker();
    		     m_quantarStatusPanelMaker.buildService();
    
    	     }
    	tempScreenMaker = m_quantarStatusPanelMaker;
        }
    }
    //The Diagnostics Screen is selected
    else if(operation.equalsIgnoreCase("Diagnostics Screen")){
       // Chosen without consulting isComparatorCPLoaded; built on first selection and reused
       // afterwards.
       if(m_comparatorDiagnosticsScreenMaker== null) 	{
    	  m_comparatorDiagnosticsScreenMaker= new ComparatorDiagnosticsScreenMaker();
    	  m_comparatorDiagnosticsScreenMaker.buildService();
        }
    	tempScreenMaker = m_comparatorDiagnosticsScreenMaker;
      
    }
  //The Diagnostics Screen is selected
    else if(operation.equalsIgnoreCase("Diagnostics Screen")){
       if(m_comparatorDiagnosticsScreenMaker== null) 	{
    	  m_comparatorDiagnosticsScreenMaker= new ComparatorDiagnosticsScreenMaker();
    	  m_comparatorDiagnosticsScreenMaker.buildService();
        }
    	tempScreenMaker = m_comparatorDiagnosticsScreenMaker;
      
    }
  
    else{
      // No match leaves tempScreenMaker null, so callers receive null for an unknown name and must
      // handle it.
      m_logger.error("No such operation name exist:" + operation);
    }
    if( m_logger.isDebugEnabled() )
      m_logger.debug("Exit operation selected method");
    return (tempScreenMaker);
  }

}
