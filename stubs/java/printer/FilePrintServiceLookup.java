/*
 * Stand-in for a printer (there is none on these machines): a javax.print service found through
 * the service lookup (META-INF/services/javax.print.PrintServiceLookup). The JDK's own PostScript
 * stream print service renders each job; the job is written to a new file
 * print-<yyyyMMdd-HHmmss-SSS>.ps in the installation's user directory (rss.user_dir).
 */
package printer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

import rss.util.RssCommonProperties;

/**
 * Offers a single print service that reports the formats and attributes of the JDK's PostScript
 * stream service and, for each job, writes that service's output to a new timestamped .ps file
 * instead of sending it to a device.
 */
public class FilePrintServiceLookup extends PrintServiceLookup {

    static final String MIME_TYPE = "application/postscript";
    private static final FilePrintService SERVICE = new FilePrintService();

    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        boolean fits = (flavor == null || SERVICE.isDocFlavorSupported(flavor))
                && (attributes == null || SERVICE.getUnsupportedAttributes(flavor, attributes) == null);
        return fits ? new PrintService[] { SERVICE } : new PrintService[0];
    }

    public PrintService[] getPrintServices() {
        return new PrintService[] { SERVICE };
    }

    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    public PrintService getDefaultPrintService() {
        return SERVICE;
    }

    /** The JDK's PostScript stream print service writing to the stream. */
    static StreamPrintService postScript(OutputStream out) {
        return StreamPrintServiceFactory.lookupStreamPrintServiceFactories(DocFlavor.SERVICE_FORMATTED.PAGEABLE,
                MIME_TYPE)[0].getPrintService(out);
    }

    /** A printer whose capabilities are those of the PostScript stream service. */
    static final class FilePrintService implements PrintService {

        private final StreamPrintService model = postScript(OutputStream.nullOutputStream());

        public String getName() {
            return "PostScript file printer";
        }

        public DocPrintJob createPrintJob() {
            final PrintService printer = this;
            return new DocPrintJob() {
                public PrintService getPrintService() {
                    return printer;
                }

                // Always a new empty set, so a job reports none of its own attributes.
                public PrintJobAttributeSet getAttributes() {
                    return new HashPrintJobAttributeSet();
                }

                // Job listeners are dropped, so callers never receive a PrintJobEvent, such as one
                // for completion or failure.
                public void addPrintJobListener(PrintJobListener listener) {
                }

                public void removePrintJobListener(PrintJobListener listener) {
                }

                public void addPrintJobAttributeListener(PrintJobAttributeListener listener,
                        PrintJobAttributeSet attributes) {
                }

                public void removePrintJobAttributeListener(PrintJobAttributeListener listener) {
                }

                public void print(Doc doc, PrintRequestAttributeSet attributes) throws PrintException {
                    File file = new File(RssCommonProperties.getUserDataDir(),
                            "print-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + ".ps");
                    try (OutputStream out = new FileOutputStream(file)) {
                        postScript(out).createPrintJob().print(doc, attributes);
                    } catch (IOException e) {
                        throw new PrintException("Unable to write " + file + ": " + e.getMessage());
                    }
                }
            };
        }

        /**
         * Service attribute listeners are ignored, so no change event is ever sent.
         */
        public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
        }

        public PrintServiceAttributeSet getAttributes() {
            return model.getAttributes();
        }

        public <T extends PrintServiceAttribute> T getAttribute(Class<T> category) {
            return model.getAttribute(category);
        }

        public DocFlavor[] getSupportedDocFlavors() {
            return model.getSupportedDocFlavors();
        }

        public boolean isDocFlavorSupported(DocFlavor flavor) {
            return model.isDocFlavorSupported(flavor);
        }

        public Class<?>[] getSupportedAttributeCategories() {
            return model.getSupportedAttributeCategories();
        }

        public boolean isAttributeCategorySupported(Class<? extends Attribute> category) {
            return model.isAttributeCategorySupported(category);
        }

        public Object getDefaultAttributeValue(Class<? extends Attribute> category) {
            return model.getDefaultAttributeValue(category);
        }

        public Object getSupportedAttributeValues(Class<? extends Attribute> category, DocFlavor flavor,
                AttributeSet attributes) {
            return model.getSupportedAttributeValues(category, flavor, attributes);
        }

        public boolean isAttributeValueSupported(Attribute value, DocFlavor flavor, AttributeSet attributes) {
            return model.isAttributeValueSupported(value, flavor, attributes);
        }

        public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
            return model.getUnsupportedAttributes(flavor, attributes);
        }

        public ServiceUIFactory getServiceUIFactory() {
            return null;
        }
    }
}
