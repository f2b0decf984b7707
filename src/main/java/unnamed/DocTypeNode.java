/*
 * Represents a DOCTYPE event that holds a name plus internal subset and external id lists, and
 * writes itself as a DOCTYPE tag. Static helpers convert entity and notation declarations into the
 * simple event types.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

public class DocTypeNode extends AbstractXmlEvent implements DtdEvent {
   private String doctypeName;
   private List internalSubset;
   private List externalIds;

   public static EntityDeclarationEvent toXmlNode(EntityDecl entity) {
      return new SimpleEntityDeclarationEvent(entity.getName(), entity.getValue());
   }

   public static NotationDeclarationEvent toXmlDocType(Notation notation) {
      NamedWritable eid = notation.getExternalId();
      // Only a PublicIdentifier supplies a public id, and other kinds give null; the external id
      // must be non-null, since getName is called on it in both cases.
      return new SimpleNotationDeclarationEvent(notation.getNotationName(), eid instanceof PublicIdentifier ? ((PublicIdentifier)eid).getPublicId() : null, eid.getName());
   }

   @Override
   public String getDocumentTypeDeclaration() {
      return this.doctypeName;
   }

   @Override
   public Object getProcessedDtd() {
      return null;
   }

   @Override
   protected void writeContent(Writer out) throws IOException {
      out.write("<!DOCTYPE ");
      // A null or empty name is skipped, leaving only the fixed prefix and the final character.
      if (this.doctypeName != null && this.doctypeName.length() > 0) {
         out.write(this.doctypeName);
      }

      out.write(62);
   }

   protected void initDefaults() {
      // Both constructors run this first, so the event type is 11 before the name is set.
      this.setEventType(11);
   }

   public DocTypeNode() {
      this.initDefaults();
   }

   public DocTypeNode(String name) {
      this.initDefaults();
      this.setDoctypeName(name);
   }

   public void setDoctypeName(String name) {
      this.doctypeName = name;
   }

   public void setInternalSubset(List list) {
      this.internalSubset = list;
   }

   public void setExternalIds(List list) {
      this.externalIds = list;
   }

   @Override
   public List getExternalIds() {
      return this.externalIds;
   }

   @Override
   public List getInternalSubset() {
      return this.internalSubset;
   }
}
