package com.briverel.base.base.view;

/** The view interface a presenter talks to. */
public interface IBaseView {
}
