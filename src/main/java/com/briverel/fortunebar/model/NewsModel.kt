/*
 * Declares a class with no members; its url argument isn't kept.
 */
package com.briverel.fortunebar.model

class NewsModel constructor(
    url:String
) {
}
