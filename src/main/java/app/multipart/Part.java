package app.multipart;

/** The header values of one part of a multipart body. */
interface Part {
}
