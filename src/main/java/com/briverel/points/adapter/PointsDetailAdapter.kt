/*
 * Declares PointsDetailAdapter as a class with no body or supertype.
 */
package com.briverel.points.adapter

class PointsDetailAdapter
