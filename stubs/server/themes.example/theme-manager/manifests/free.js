{"themes": [
  {"title": "Blue Battery", "version": "1.0", "description": "A blue battery", "developer": "Example Themes",
   "url": "https://themes.example/theme-manager/themes/blue_battery.zip"}
]}
