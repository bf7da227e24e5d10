/*
 * Module-internal factories that each return the handler for one part of MyOrderServiceFra.
 * Functions with parameters construct a new handler on every call from the binding and fragment
 * given, in the order each helper takes them. Functions without parameters return an object
 * reference, so every caller gets the same instance and shares any state it holds.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding

// The handlers MyOrderServiceFra sets on its views, each one the helper class of this package made for it.
internal fun initViewIconClick(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) = ReservePhoneRequest(binding, fra)
/**
 * No arguments: returns the same object on every call.
 */
internal fun initViewTextChange() = IgnoreText
internal fun initViewAddr() = AddressSaver
internal fun initViewLogin(fra: MyOrderServiceFra) = SubmitOnConfirm(fra)
internal fun initViewDateSelected(binding: FraMyOrderServiceBinding) = DateSelected(binding)
internal fun initViewPermission(fra: MyOrderServiceFra, binding: FraMyOrderServiceBinding) = QrScanPermission(fra, binding)
internal fun initViewPressure(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) = ServiceUserSearch(binding, fra)
/**
 * Like initViewPersonTypeClick, this returns a shared object rather than a new handler.
 */
internal fun initViewServiceTypeClick() = OpenLogin
internal fun initViewPersonTypeClick() = OpenLoginAlt
/**
 * A new ServiceTypeSelected is built on each call, so calling it twice gives two separate
 * handlers.
 */
internal fun initObserveServiceTypeItemClick(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) = ServiceTypeSelected(binding, fra)
internal fun initObservePersonTypeClick(fra: MyOrderServiceFra, binding: FraMyOrderServiceBinding) = PersonTypePicker(fra, binding)
internal fun initWaterproofConstructPerson(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) = ContactUserQueryHandler(binding, fra)
internal fun initWaterproofServicePerson(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) = ServicePersonQueryHandler(binding, fra)
internal fun initWaterproofAreaValue(fra: MyOrderServiceFra, binding: FraMyOrderServiceBinding) = WaterproofSelectionHandler(fra, binding)
