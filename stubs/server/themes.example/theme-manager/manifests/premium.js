{"themes": [
  {"title": "Gold Battery", "version": "1.0", "description": "A gold battery", "developer": "Example Themes",
   "url": "https://themes.example/theme-manager/themes/gold_battery.zip"}
]}
