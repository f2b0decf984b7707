/*
 * Models a DTD element declaration: a name, a content model and a table of attribute declarations
 * keyed by attribute name. write prints it as an <!ELEMENT name model> line followed by a blank
 * line. It passes the model text to the content model's writeTo and prints ANY when no model is
 * set. equals compares name, attribute table and content model, and counts two nulls as equal.
 */
package unnamed;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

public class ElementDecl implements Expression {
    /**
     * Raw Hashtable from attribute name to DeclarationNode. Hashtable throws NullPointerException
     * for a null key or value.
     */
    public Hashtable attributes;
    public String name;
    public AbstractWritable contentModel;

    /**
     * Leaves name and contentModel null, so write prints the text null as the name until setName
     * is called.
     */
    public ElementDecl() {
        this.attributes = new Hashtable();
    }

    @Override
    public void write(PrintWriter stream)
            throws IOException {
        stream.print("<!ELEMENT ");
        stream.print(this.name);
        stream.print(" ");
        // For name note and no content model, write prints <!ELEMENT note ANY>.
        if (this.contentModel != null) {
            this.contentModel.writeTo(stream);
        } else {
            stream.print("ANY");
        }

        stream.println(">");
        stream.println();
    }

    public DeclarationNode getAttribute(String name) {
        // Returns null when nothing is stored under the name. The cast assumes only
        // DeclarationNode values were put into the table.
        return (DeclarationNode) this.attributes.get(name);
    }

    public AbstractWritable getContentModel() {
        return this.contentModel;
    }

    public String getName() {
        return this.name;
    }

    public void addAttribute(String attName, DeclarationNode att) {
        // Replaces any earlier entry with the same attribute name.
        this.attributes.put(attName, att);
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(!(o instanceof ElementDecl)) {
            return false;
        } else {
            ElementDecl e = (ElementDecl)o;
            if(this.name == null) {
                if(e.name != null) {
                    return false;
                }
            } else if(!this.name.equals(e.name)) {
                return false;
            }

            if(this.attributes == null) {
                if(e.attributes != null) {
                    return false;
                }
            } else if(!this.attributes.equals(e.attributes)) {
                return false;
            }

            if(this.contentModel == null) {
                if(e.contentModel != null) {
                    return false;
                }
            } else if(!this.contentModel.equals(e.contentModel)) {
                return false;
            }

            return true;
        }
    }

    public void setContentModel(AbstractWritable contentModel) {
        this.contentModel = contentModel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ElementDecl(String name) {
        this.name = name;
        this.attributes = new Hashtable();
    }
}
