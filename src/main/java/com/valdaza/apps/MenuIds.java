/*
 * Gives each menu a fixed integer id, counted up by one from 0x7f100000.
 */
package com.valdaza.apps;

public final class MenuIds {
    /**
     * Every value here is distinct; a new entry would take the next free number after 0x7f10000a.
     */
    public static final int 
    app_batch_list = 0x7f100000,
    app_manager_main = 0x7f100001,
    backup_list = 0x7f100002,
    cloud_app_list = 0x7f100003,
    goo_manager_menu = 0x7f100004,
    main = 0x7f100005,
    multi_select_apps = 0x7f100006,
    multi_select_backups = 0x7f100007,
    multi_select_tasks = 0x7f100008,
    rom_installer_menu = 0x7f100009,
    task_manager = 0x7f10000a;
}
