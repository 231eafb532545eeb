/*
 * Holds the encoded name, file name and content type for FilePart's headers; the FilePart argument
 * is unused.
 */
package app.multipart;

class StringPart implements Part
{
    final String contentType;
    final String fileName;
    final String name;

    StringPart(FilePart filePart, String name, String fileName, String contentType)
    {
        this.name = name;
        this.fileName = fileName;
        this.contentType = contentType;
    }
}
